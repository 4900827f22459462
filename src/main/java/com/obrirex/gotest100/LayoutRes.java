/*
 * Mirrors layout resource ids from R.layout into public static final int fields set once in the
 * static initializer. Being assigned there, they are not compile-time constants that callers would
 * inline.
 */
package com.obrirex.gotest100;

public final class LayoutRes {

	public static final int about;
	public static final int answer_item;
	public static final int downloadNotification;
	public static final int exam;
	public static final int examDialog;
	public static final int help;
	public static final int image_activity;
	public static final int layout_button;
	public static final int layout_row;
	public static final int main_activity;

	static {
		about = R.layout.about;
		answer_item = R.layout.answer_item;
		downloadNotification = R.layout.download_notification;
		exam = R.layout.exam;
		examDialog = R.layout.exam_dialog;
		help = R.layout.help;
		image_activity = R.layout.image_activity;
		layout_button = R.layout.layout_button;
		layout_row = R.layout.layout_row;
		main_activity = R.layout.main_activity;
	}
}
