package com.obrirex.gotest100;

public final class ResourceIds {

	public static final int offersViewId;
	public static final int titleViewId;
	public static final int buttonViewId;

	static {
		// Assigned in a static block, so these are not compile-time constants and other classes
		// read the values at run time.
		offersViewId = R.id.offers_view_id;
		titleViewId = R.id.title_view_id;
		buttonViewId = R.id.button_view_id;
	}
}
