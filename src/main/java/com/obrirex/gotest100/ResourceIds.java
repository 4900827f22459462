package com.obrirex.gotest100;

public final class ResourceIds {

	public static final int offersViewId;
	public static final int titleViewId;
	public static final int buttonViewId;
	public static final int cipherKey;

	static {
		// Assigned in a static block, so these are not compile-time constants and other classes
		// read the values at run time.
		offersViewId = R.raw.help;
		titleViewId = R.id.title_view_id;
		buttonViewId = R.raw.about;
		cipherKey = R.raw.cipher_key;
	}
}
