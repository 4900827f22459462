/*
 * Callback for XmlUtil.forEachElement; returning false stops the walk over the remaining siblings.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

public interface ElementHandler {

	boolean accept(Element e);
}
