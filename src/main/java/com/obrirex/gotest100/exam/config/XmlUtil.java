/*
 * A static helper that applies an ElementHandler to each element in a NodeList; this loop drives
 * every level of the config parse.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class XmlUtil {

	private XmlUtil() {
	}

	// Stops at the first element with an empty tag or rejected by the handler.
	public static boolean forEachElement(final NodeList nodes,
			final ElementHandler handler) {
		boolean result = false;
		// A null list or null handler gives false, while an empty list gives true. Text, comment
		// and other non-element nodes are skipped without affecting the result.
		if (null != nodes && null != handler) {
			result = true;
			for (int i = 0; result && i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					Element e = (Element) node;
					result = e.getTagName() != null
							&& e.getTagName().length() != 0;
					if (!result) {
						break;
					}
					result = handler.accept(e);
				default:
					break;
				}
			}
		}

		return result;
	}
}
