/*
 * Tests the main screen's buttons and the points they spend. The cases cover the layout after
 * loading, a simulation that costs 10 points and is refused below 10, bank lists that unlock a
 * bank once for 10 points, the toasts for missing store apps and a missing saved exam, the
 * two-press back exit, and the Help and About pages. Every test here starts with 30 points and
 * reads the balance from the count text.
 */
package com.obrirex.gotest100.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.exam.config.ExamCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppHarness {

	private String points() {
		return ((TextView) main.findViewById(IdRes.count_text)).getText().toString();
	}

	private List<String> bankList() {
		// Reads the entries of the newest alert dialog's list, which is where the bank choices
		// appear.
		ListAdapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).toString());
		}
		return names;
	}

	private Intent pickBank(int which) {
		// Clicks one bank in that list and returns the activity intent it started, or null if
		// none.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mainScreenLaysOutButtonsAfterLoading() {
		startMain();
		// The loading dialog is dismissed by the time the title is set.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Exam Practice", main.titleText.getText().toString());
		assertEquals("Points: 30", points());
		ViewGroup rows = main.findViewById(IdRes.row_container);
		List<String> labels = new ArrayList<String>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			// There are three rows of three buttons, all visible, in the order listed below.
			assertEquals(3, row.getChildCount());
			for (int b = 0; b < row.getChildCount(); b++) {
				Button button = (Button) row.getChildAt(b);
				assertEquals(View.VISIBLE, button.getVisibility());
				labels.add(button.getText().toString());
			}
		}
		assertEquals(Arrays.asList("Simulation exam", "Chapter practice", "Question review", "Last exam", "Rate",
				"Developer", "Get points", "Help", "About"), labels);
	}

	@Test
	public void simulationSpendsTenPointsAndLocksBelowTen() {
		startMain();
		Intent exam = tap("Simulation exam");
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		// A simulation is type 0 in test mode 0 for category 1, and tapping it takes 10 of the 30
		// points.
		assertEquals(0, exam.getIntExtra("type", -1));
		assertEquals(0, exam.getIntExtra("test_mode", -1));
		assertEquals(1, exam.getIntExtra("category_id", -1));
		assertEquals("Points: 20", points());

		// Two more taps spend the rest; at 0 points the fourth tap starts nothing and leaves the
		// balance unchanged.
		tap("Simulation exam");
		tap("Simulation exam");
		assertEquals("Points: 0", points());
		assertNull(tap("Simulation exam"));
		assertEquals("You need 10 points for this. Get more points from the points wall.",
				ShadowToast.getTextOfLatestToast());
		assertEquals("Points: 0", points());
	}

	@Test
	public void bankLaunchUnlocksTheBankOnceAndPicksTheModeByCategory() {
		startMain();
		// A category button opens the bank list instead of an activity.
		assertNull(tap("Chapter practice"));
		assertEquals(Arrays.asList("Road signs", "Traffic lights"), bankList());
		Intent exam = pickBank(1);
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		// Traffic lights is item 2 of category 1 and opens as type 1 in test mode 1. Unlocking it
		// costs 10 points, which show once refreshCountText redraws the balance.
		assertEquals(1, exam.getIntExtra("type", -1));
		assertEquals(1, exam.getIntExtra("category_id", -1));
		assertEquals(2, exam.getIntExtra("item_id", -1));
		assertEquals(1, exam.getIntExtra("test_mode", -1));
		main.refreshCountText();
		assertEquals("Points: 20", points());

		tap("Chapter practice");
		// An unlocked bank is labelled as such and opens again without a charge.
		assertEquals(Arrays.asList("Road signs", "Traffic lights (unlocked)"), bankList());
		pickBank(1);
		main.refreshCountText();
		assertEquals("Points: 20", points());

		tap("Question review");
		exam = pickBank(0);
		// Question review is category 2 and opens in test mode 2.
		assertEquals(2, exam.getIntExtra("category_id", -1));
		assertEquals(2, exam.getIntExtra("test_mode", -1));

		// A category built with null as its third argument lists no banks in dialog 0.
		main.selectedCategory = new ExamCategory(1, 3, null);
		main.showDialog(0);
		assertEquals(Arrays.asList(), bankList());
	}

	@Test
	public void bankStaysLockedWithoutPoints() {
		startMain();
		// Three simulations spend all 30 points, so unlocking a bank is refused with a toast and
		// no bank in the list is shown as unlocked.
		tap("Simulation exam");
		tap("Simulation exam");
		tap("Simulation exam");
		tap("Chapter practice");
		assertNull(pickBank(0));
		assertEquals("You need 10 points for this. Get more points from the points wall.",
				ShadowToast.getTextOfLatestToast());
		tap("Chapter practice");
		assertEquals(Arrays.asList("Road signs", "Traffic lights"), bankList());
	}

	@Test
	public void rateAndDeveloperPageToastWithoutAStoreApp() {
		startMain();
		// checkActivities makes starting an activity that nothing resolves fail, as on a device
		// with no store app; each of these buttons then shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap("Rate");
		assertEquals("No app store found to rate this app", ShadowToast.getTextOfLatestToast());
		tap("Developer");
		assertEquals("No app store found to open the developer page", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointsWallAsksTheOffersStandInAndChangesNothing() {
		startMain();
		// Get points starts no activity, and the balance stays at 30.
		assertNull(tap("Get points"));
		main.refreshCountText();
		assertEquals("Points: 30", points());
	}

	@Test
	public void lastExamWithoutASavedOneToasts() {
		startMain();
		assertNull(tap("Last exam"));
		assertEquals("There is no saved exam", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondBackPressClosesTheMainScreen() {
		startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed with a toast; only a second press finishes the
		// activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(main.isFinishing());
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aTouchBetweenBackPressesStartsOver() {
		startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// A touch between presses clears the first press, so the next one counts as the first
		// again.
		main.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
	}

	@Test
	public void helpAndAboutShowTheirPages() {
		startMain();
		// Both pages fill their WebView after opening, hence the waits on the last loaded data;
		// Help shows the app title and About fills its info line.
		HelpActivity help = open(HelpActivity.class, tap("Help"));
		assertEquals("Exam Practice", ((TextView) help.findViewById(IdRes.titleView)).getText().toString());
		WebView helpPage = help.findViewById(IdRes.webView);
		await(() -> shadowOf(helpPage).getLastLoadData() != null);
		assertTrue(shadowOf(helpPage).getLastLoadData().data.contains("How to use"));

		AboutActivity about = open(AboutActivity.class, tap("About"));
		assertEquals("1.0", ((TextView) about.findViewById(IdRes.infoView)).getText().toString());
		WebView aboutPage = about.findViewById(IdRes.webView);
		await(() -> shadowOf(aboutPage).getLastLoadData() != null);
		assertTrue(shadowOf(aboutPage).getLastLoadData().data.contains("exam practice app"));
	}
}
