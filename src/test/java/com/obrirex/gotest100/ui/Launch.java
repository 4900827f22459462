/*
 * Boots the app the way a launcher would: it resolves the package's launch intent and builds that
 * activity through its full lifecycle. It then waits for the title text to fill and prints the
 * title, the points line and each row of visible button labels to standard output. It asserts
 * nothing, so it passes even when loading never finishes.
 */
package com.obrirex.gotest100.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the Application, then the manifest's launcher activity), lets
 * the loading finish and prints the main screen. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is known only by name, so it is loaded reflectively and checked to be
		// an Activity.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		TextView title = activity.findViewById(IdRes.title_text);
		// Polls up to 500 times, about five seconds in all, draining the main looper until the
		// title is filled; on timeout it prints whatever is there.
		for (int i = 0; i < 500 && title.getText().length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + title.getText() + " ==");
		System.out.println(((TextView) activity.findViewById(IdRes.count_text)).getText());
		ViewGroup rows = activity.findViewById(IdRes.row_container);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			StringBuilder line = new StringBuilder();
			for (int b = 0; b < row.getChildCount(); b++) {
				Button button = (Button) row.getChildAt(b);
				// Hidden buttons are left out, so each printed row lists only what a user would
				// see.
				if (button.getVisibility() == View.VISIBLE) {
					line.append("[ ").append(button.getText()).append(" ] ");
				}
			}
			System.out.println(line.toString().trim());
		}
	}
}
