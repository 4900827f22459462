/*
 * Parses the exam config XML into the inherited AppInfo and ExamData. parse builds a DOM from the
 * stream, requires the root tag to be config, and hands the root's children to ConfigTagHandler,
 * which routes them down through the tag handlers. The handlers for repository and simulation
 * categories call back into parseCategory and parseSimulationCategory here. Each level returns
 * false on a rejected element, and XmlUtil stops at the first false, so one bad element fails the
 * load. Objects added before that element stay in ExamData.
 */
package com.obrirex.gotest100.exam.config;

import android.content.Context;

import com.obrirex.gotest100.log.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class ExamConfigParser extends ConfigLoader {

	public ExamConfigParser(Context context) {
		super(context);
	}

	private static boolean isNotEmpty(final String s) {
		return (null != s && s.length() != 0);
	}

	/**
	 * A missing attribute comes back as "", and parseInt throws on it, so id or time keeps -1. A
	 * literal -1 is rejected the same way.
	 */
	boolean parseSimulationCategory(final Element element) {
		boolean result;
		String icon = element.getAttribute("icon");
		int id = -1;
		int time = -1;

		try {
			id = Integer.parseInt(element.getAttribute("id"));
			time = Integer.parseInt(element.getAttribute("time"));
		} catch (Exception ignored) {
		}

		// The category is added before its children are walked, because QuestionPickupHandler
		// attaches pickup standards to the last simulation in the list.
		if (isNotEmpty(icon) && -1 != time && -1 != id) {
			SimulationCategory s = new SimulationCategory(id, icon, time);
			result = examData.simulations.add(s);

			if (result) {
				ElementHandler h = new SimulationCategoryHandler(this);
				result = XmlUtil.forEachElement(element.getChildNodes(), h);
			}
		} else {
			result = false;
		}

		return result;
	}

	final boolean parseCategory(final Element element) {
		boolean result;
		int name = -1;
		String icon = element.getAttribute("icon");
		int id = -1;

		try {
			name = Integer.parseInt(element.getAttribute("name"));
			id = Integer.parseInt(element.getAttribute("id"));
		} catch (Exception ignored) {
		}

		// The category must be in the list before CategoryItemHandler appends items to the last
		// one. A name code of -1, a missing icon or a bad id rejects the element.
		if (-1 != name && isNotEmpty(icon) && -1 != id) {
			ExamCategory c = new ExamCategory(name, id, icon);
			result = examData.categories.add(c);
			if (result) {
				ElementHandler h = new CategoryItemHandler(this);
				result = XmlUtil.forEachElement(element.getChildNodes(), h);
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Nothing is parsed until the XML root's tag is confirmed to be config; another root name
	 * gives false without touching ExamData.
	 */
	protected final boolean parse() {
		boolean result = false;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(stream);
			Element root = doc.getDocumentElement();

			Logger.logDebug("in onParse, node name = " + root.getTagName());
			result = (null != root && root.getTagName() != null && root
					.getTagName().equals("config"));
			if (result) {
				ElementHandler h = new ConfigTagHandler(this);
				result = XmlUtil.forEachElement(root.getChildNodes(), h);
			}
		} catch (Exception e) {
			Logger.logError("Got exception when to parse xml file: "
					+ e.toString());
		}

		return result;
	}
}
