/*
 * Writes an unfinished exam's titles and mode to "exam_activity", plus the limit and remaining
 * time for timed mode 0, then saves the TestSession. ExamDataLoadThread's type 2 reads the same
 * keys back.
 */
package com.obrirex.gotest100.ui;

import android.content.SharedPreferences;

import com.obrirex.gotest100.log.Logger;

final class SaveExamStateThread extends Thread {

    private ExamFinishListener listener;

    SaveExamStateThread(ExamFinishListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public final void run() {
        // Save state for future restoration.
        SharedPreferences.Editor editor = listener.activity.getSharedPreferences("exam_activity", 0).edit();
        editor.putString("saved_exam_main_title", listener.activity.mainTitle);
        editor.putString("saved_exam_secondary_title", listener.activity.secondaryTitle);
        // Titles and mode are already committed here; the final commit adds the time values.
        editor.putInt("saved_exam_mode", listener.activity.testMode).commit();
        if (listener.activity.testMode == 0) {
            editor.putLong("saved_exam_time_limit", listener.activity.timeLimit);
            // Remaining time is taken at save time, so a restored exam resumes with what was left
            // rather than the full limit.
            editor.putLong("saved_exam_time_left", listener.activity.getRemainingTime());
        }
        Logger.logDebug("Saved: mTitle:%s, mMode:%d, mTimeLimit:%d, timeLeft:%d", listener.activity.mainTitle,
                listener.activity.testMode, listener.activity.timeLimit / 1000L, listener.activity
                        .getRemainingTime() / 1000L);
        editor.commit();
        listener.activity.resultStore.save();
    }
}
