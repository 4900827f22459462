/*
 * Holds the help URL and catalog URI that AppTagHandler fills in.
 */
package com.obrirex.gotest100.exam.config;

public final class AppInfo {

	protected String helpUrl;
	protected String catalogUri;

	public AppInfo() {
	}
}
