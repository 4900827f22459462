/*
 * Runs one exam on screen. onCreate reads the type, category, mode and item extras. If a saved
 * question list exists in the "test_and_result" preferences it offers it through dialog 2;
 * otherwise it loads data behind a progress dialog. The question panel and the result panel are
 * built by createPanels and swapped by setState. finishTest and onDestroy clear messages 1 and 2
 * from the main-looper handler, and finishTest also deletes the saved list.
 */
package com.obrirex.gotest100.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.exam.config.ConfigLoader;
import com.obrirex.gotest100.exam.config.ExamConfigLoader;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.storage.TestSession;

public class ExamActivity extends ActivityEx {
	ViewGroup container;

	TextView timerView;
	TextView scoreView;
	private TextView countView;
	TextView statusView;

	/**
	 * Null until createPanels runs, as is resultState.
	 */
	ExamView testState;

	ExamPanel resultState;

	ConfigLoader dataManager;
	TestSession resultStore;
	Handler handler;

	private TextView messageView = null;

	CheckBox checkBox = null;
	int testType;
	int categoryId;
	int itemId;
	long timeLimit;
	/**
	 * Milliseconds left at startTime; getRemainingTime counts down from it, while timeLimit caps
	 * getElapsedTime.
	 */
	long initialTimeLeft;
	long startTime;

	ProgressDialog progressDialog = null;

	String mainTitle = null;
	String secondaryTitle = null;

	/**
	 * onCreate overwrites this with the "test_mode" extra, which is -1 when absent; mode 2 keeps
	 * the checkbox of dialog 0 hidden.
	 */
	int testMode = 0;

	boolean finished = false;

	private BasePanel currentState = null;
	private View adView = null;

	/**
	 * For testState it calls refreshView(true) and hides the content of resultState. For
	 * resultState it shows that content and calls refreshView(false) on testState. Both panels are
	 * dereferenced, so createPanels must run first.
	 */
	void setState(BasePanel panel) {
		currentState = panel;

		if (testState == currentState) {
			testState.refreshView(true);
		} else if (resultState == currentState) {
			resultState.setContentVisible(true);
		}

		if (testState != currentState) {
			testState.refreshView(false);
		} else if (resultState != currentState) {
			resultState.setContentVisible(false);
		}

	}

	/**
	 * The dialog cannot be cancelled, so Back does not close it; dismissProgressDialog does.
	 */
	final void startLoading() {
		progressDialog = new ProgressDialog(this);

		progressDialog.setTitle(StringRes.appTitle);
		progressDialog.setMessage(getString(StringRes.loadingMessage));
		progressDialog.setCancelable(false);

		progressDialog.show();

		ExamDataLoadThread loadThread = new ExamDataLoadThread(this);
		loadThread.setPriority(Thread.MIN_PRIORITY);
		loadThread.start();
	}

	static void createPanels(ExamActivity activity) {
		activity.testState = new ExamView(activity);
		activity.resultState = new ExamPanel(activity);
	}

	/**
	 * Does nothing when no progress dialog was made, as when dialog 2 was offered instead of
	 * loading.
	 */
	static void dismissProgressDialog(ExamActivity activity) {
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Returns the value it stores.
	 */
	static int setTestTypeTwo(ExamActivity activity) {
		activity.testType = 2;
		return 2;
	}

	public final int getTestMode() {
		return testMode;
	}

	public final void showQuestion(int index) {
		setState(testState);
		testState.showQuestion(index);
	}

	public final void showCount(int correctCount) {
		String countText = getString(StringRes.countFormat, correctCount);
		countView.setText(countText);
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void switchToResult() {
		setState(resultState);
	}

	public final TestSession getResultStore() {
		return resultStore;
	}

	public final ConfigLoader getDataManager() {
		return dataManager;
	}

	/**
	 * This goes negative once time is up. Example: initialTimeLeft 60000 with a start 70000 ms ago
	 * gives -10000.
	 */
	public final long getRemainingTime() {
		return initialTimeLeft - (System.currentTimeMillis() - startTime);
	}

	/**
	 * Example: timeLimit 60000 and initialTimeLeft 40000, 5000 ms after startTime, gives remaining
	 * 35000 and elapsed 25000, so time used before startTime counts. Once remaining goes negative
	 * the result is capped at timeLimit.
	 */
	public final long getElapsedTime() {
		long elapsedTime = timeLimit - getRemainingTime();
		if (elapsedTime > timeLimit) {
			elapsedTime = timeLimit;
		}

		return elapsedTime;
	}

	public final boolean isUnfinished() {
		return !finished;
	}

	/**
	 * A null value removes the key under SharedPreferences rules, and commit writes synchronously.
	 * The application context opens the same "test_and_result" store that onCreate reads, so the
	 * next start loads afresh.
	 */
	public final void finishTest() {
		finished = true;
		SharedPreferences prefs = ApplicationEx.getAppContext()
				.getSharedPreferences("test_and_result",
						MODE_PRIVATE);
		prefs.edit().putString("questionlist", null).commit();
		container.setVisibility(View.GONE);

		handler.removeMessages(2);
		handler.removeMessages(1);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.exam);

		dataManager = ExamConfigLoader.getInstance(this);
		handler = new ExamTimerHandler(ExamActivity.this, getMainLooper());

		Intent intent = getIntent();
		// Each extra defaults to -1 when absent.
		testType = intent.getIntExtra("type", -1);
		categoryId = intent.getIntExtra("category_id", -1);
		testMode = intent.getIntExtra("test_mode", -1);
		itemId = intent.getIntExtra("item_id", -1);

		Logger.logDebug("       type = %d", testType);
		Logger.logDebug("catetory id = %d", categoryId);
		Logger.logDebug("    item id = %d", itemId);

		container = (ViewGroup) findViewById(IdRes.container);
		timerView = (TextView) findViewById(IdRes.timerView);
		scoreView = (TextView) findViewById(IdRes.scoreView);
		countView = (TextView) findViewById(IdRes.countView);
		statusView = (TextView) findViewById(IdRes.statusView);

		// A saved exam is offered first, unless this start is the restore itself.
		if (2 != testType && null != getSharedPreferences("test_and_result", MODE_PRIVATE)
				.getString("questionlist", null)) {
			showDialog(2);
		} else {
			startLoading();
		}
		if (AdManager.hasBanner()) {
			adView = AdManager.addBanner(this, false);
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// onCreateDialog runs once per id, and later showings reuse the dialog. The message below
		// therefore keeps the mainTitle it had at first creation.
		switch (id) {
		// Id 0 asks whether to finish. Yes goes to ExamFinishListener and No only closes the
		// dialog; onPrepareDialog updates the checkbox on later showings.
		case 0:
			View dialogView = getLayoutInflater().inflate(LayoutRes.examDialog, null);
			messageView = (TextView) dialogView.findViewById(IdRes.messageView);
			messageView.setText(getString(StringRes.dialogMessage, mainTitle));

			checkBox = (CheckBox) dialogView.findViewById(IdRes.checkBox);
			if (2 != testMode
					&& !finished) {
				checkBox.setVisibility(View.VISIBLE);
			}

			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
					ExamActivity.this);
			alertBuilder.setTitle(StringRes.appTitle);
			alertBuilder.setView(dialogView);
			alertBuilder.setPositiveButton(android.R.string.yes,
					new ExamFinishListener(ExamActivity.this));
			alertBuilder.setNegativeButton(android.R.string.no, null);
			alertBuilder.setCancelable(true);

			dialog = alertBuilder.create();
			break;
		// Id 1 lists the two modes and cannot be cancelled, so the dialog closes only when an item
		// is picked through ExamModeChoiceListener.
		case 1:
			String[] modes = new String[] { getString(StringRes.modeNormal),
					getString(StringRes.modeExam) };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item, modes);
			AlertDialog.Builder modeBuilder = new AlertDialog.Builder(this);
			modeBuilder.setTitle(getString(StringRes.modeChoiceTitle));
			modeBuilder.setAdapter(adapter, new ExamModeChoiceListener(this));
			modeBuilder.setCancelable(false);

			dialog = modeBuilder.create();
			break;
		// Id 2 offers the saved exam: Yes goes to ExamResetListener, No to ExamBackListener and
		// cancelling to ExamCancelListener.
		case 2:
			AlertDialog.Builder resetBuilder = new AlertDialog.Builder(this);
			resetBuilder.setTitle(StringRes.appTitle);
			resetBuilder.setMessage(getString(StringRes.exitMessage));
			resetBuilder.setPositiveButton(android.R.string.yes,
					new ExamResetListener(ExamActivity.this));
			resetBuilder.setNegativeButton(android.R.string.no,
					new ExamBackListener(ExamActivity.this));
			resetBuilder.setCancelable(true);
			resetBuilder.setOnCancelListener(new ExamCancelListener(this));

			dialog = resetBuilder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public void onDestroy() {
		// Pending messages are removed so that none reach the handler after the activity is gone.
		handler.removeMessages(1);
		handler.removeMessages(2);
		if (null != adView) {
			AdManager.removeBanner(adView);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. On the questions it opens dialog 0; on the results it returns
		// to the questions unless the exam is finished. Before createPanels, currentState and
		// testState are both null, so Back also opens dialog 0 then.
		boolean ret = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (currentState == testState) {
				showDialog(0);
			} else if (currentState == resultState) {
				if (finished) {
					showDialog(0);
				} else {
					setState(testState);
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Runs on each showing, so the checkbox follows the current testMode and finished values;
		// checkBox stays null until dialog 0 is first built.
		switch (id) {
		case 0:
			if (null != checkBox) {
				if (2 != testMode
						&& !finished) {
					checkBox.setVisibility(View.VISIBLE);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

}
