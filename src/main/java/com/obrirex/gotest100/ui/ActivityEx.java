/*
 * Base activity that drops the window title bar; the feature request must precede setContentView,
 * which subclasses call only after super.onCreate.
 */
package com.obrirex.gotest100.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class ActivityEx extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
