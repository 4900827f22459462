package com.obrirex.gotest100.ui;

import android.content.SharedPreferences;

import com.obrirex.gotest100.log.Logger;

final class SaveExamStateThread extends Thread {

    private ExamFinishListener examActivity;

    SaveExamStateThread(ExamFinishListener listener) {
        super();

        examActivity = listener;
    }

    @Override
    public final void run() {
        // Save state for future restoration.
        SharedPreferences.Editor editor = examActivity.activity.getSharedPreferences("exam_activity", 0).edit();
        editor.putString("saved_exam_main_title", examActivity.activity.dialogArg);
        editor.putString("saved_exam_secondary_title", examActivity.activity.extraText);
        editor.putInt("saved_exam_mode", examActivity.activity.testMode).commit();
        if (examActivity.activity.testMode == 0) {
            editor.putLong("saved_exam_time_limit", examActivity.activity.timeLimit);
            editor.putLong("saved_exam_time_left", examActivity.activity.getRemainingTime());
        }
        Logger.logDebug("Saved: mTitle:%s, mMode:%d, mTimeLimit:%d, timeLeft:%d", examActivity.activity.dialogArg,
                examActivity.activity.testMode, examActivity.activity.timeLimit / 1000L, examActivity.activity
                        .getRemainingTime() / 1000L);
        editor.commit();
        examActivity.activity.resultStore.save();
    }
}
