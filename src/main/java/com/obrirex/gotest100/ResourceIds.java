/*
 * Copies four generated resource ids from R into static final constants, assigned once when the
 * class is initialized.
 */
package com.obrirex.gotest100;

public final class ResourceIds {

	public static final int helpPageId;
	public static final int titleViewId;
	public static final int aboutPageId;
	public static final int cipherKey;

	static {
		helpPageId = R.raw.help;
		titleViewId = R.id.title_view_id;
		aboutPageId = R.raw.about;
		cipherKey = R.raw.cipher_key;
	}
}
