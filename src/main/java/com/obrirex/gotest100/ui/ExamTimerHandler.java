/*
 * Runs an exam's screen updates on the given looper. Message 0 finishes setup once data has
 * loaded. For the timed mode 0 it also starts a one-second countdown tick (2) and a one-shot
 * time-up message (1), delayed by the initial time left. Either the one-shot or a tick that finds
 * no time left switches to the result state with the time-up text.
 */
package com.obrirex.gotest100.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.log.TimeUtils;

final class ExamTimerHandler extends Handler {
    private ExamActivity activity;

    public ExamTimerHandler(ExamActivity activity, Looper looper) {
        super(looper);

        this.activity = activity;
    }

    private void onTimeUp() {
        activity.switchToResult();
        activity.resultState.startLoading(activity.getString(StringRes.timeUp));
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            long timeLeft;
            if (activity.mainTitle == null) {
                activity.mainTitle = activity.getString(StringRes.examTitle);
            }
            activity.timerView.setText(activity.mainTitle);
            if (activity.secondaryTitle != null) {
                activity.scoreView.setText(activity.secondaryTitle);
                activity.scoreView.setVisibility(View.VISIBLE);
            }
            ExamActivity.createPanels(activity);
            activity.setState(activity.testState);
            ExamActivity.dismissProgressDialog(activity);
            if (activity.testMode == 0) {
                activity.container.setVisibility(View.VISIBLE);
                // Recorded when the timed exam becomes visible.
                activity.startTime = System.currentTimeMillis();
                sendEmptyMessageDelayed(2, 1000L);
                sendEmptyMessageDelayed(1, activity.initialTimeLeft);
            }
            break;
        case 1:
            onTimeUp();
            break;
        case 2:
            timeLeft = activity.getRemainingTime();
            // Ticks stop rescheduling once the exam is finished, while the one-shot stays queued.
            if (timeLeft > 0L) {
                String text = TimeUtils.formatDuration(timeLeft);
                activity.statusView.setText(text);
                if (!activity.finished) {
                    sendEmptyMessageDelayed(2, 1000L);
                }
            } else {
                onTimeUp();
                // Both pending messages are cleared so the time-up path isn't run again.
                removeMessages(2);
                removeMessages(1);
            }
            break;
        }
    }
}
