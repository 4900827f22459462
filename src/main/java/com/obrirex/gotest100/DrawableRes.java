/*
 * Publishes drawable resource ids from the generated R class as public static final int fields.
 * Each one is copied from R.drawable once, in the static initializer, when the class is first
 * loaded. Because the fields are assigned there and not at their declarations, none is a
 * compile-time constant, so code that reads them does not get the id inlined at build time.
 */
package com.obrirex.gotest100;

public final class DrawableRes {

	public static final int appWallIcon;
	public static final int downloadFailedIcon;
	public static final int downloadSuccessIcon;
	public static final int downloadingIcon;
	public static final int item_normal;
	public static final int item_selected;
	public static final int notificationImage;
	public static final int optionIcon0;
	public static final int optionIcon1;
	public static final int optionIcon2;
	public static final int optionIcon3;
	public static final int optionIcon4;

	static {
		appWallIcon = R.drawable.app_wall_icon;
		downloadFailedIcon = R.drawable.download_failed_icon;
		downloadSuccessIcon = R.drawable.download_success_icon;
		downloadingIcon = R.drawable.downloading_icon;
		item_normal = R.drawable.item_normal;
		item_selected = R.drawable.item_selected;
		notificationImage = R.drawable.notification_image;
		optionIcon0 = R.drawable.option_icon0;
		optionIcon1 = R.drawable.option_icon1;
		optionIcon2 = R.drawable.option_icon2;
		optionIcon3 = R.drawable.option_icon3;
		optionIcon4 = R.drawable.option_icon4;
	}
}
