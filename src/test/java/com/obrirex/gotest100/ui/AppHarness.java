package com.obrirex.gotest100.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrirex.gotest100.IdRes;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the main screen as the launcher does and drives it; the main screen is destroyed after
 * each test, as when the app closes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	ActivityController<MainActivity> mainController;
	MainActivity main;

	/** Runs the main looper until the condition holds, while background threads work. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	MainActivity startMain() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		await(() -> main.titleText.getText().length() > 0);
		return main;
	}

	static Button button(Activity activity, String label) {
		ViewGroup rows = activity.findViewById(IdRes.row_container);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int b = 0; b < row.getChildCount(); b++) {
				Button button = (Button) row.getChildAt(b);
				if (label.contentEquals(button.getText())) {
					return button;
				}
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Taps a main-screen button and returns the activity intent it started, or null. */
	Intent tap(String label) {
		button(main, label).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the activity of a started intent, as Android would. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertNotNull(intent);
		assertTrue(intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@After
	public void closeMain() {
		if (mainController != null) {
			mainController.pause().stop().destroy();
		}
	}
}
