/*
 * Handles leaving an exam. A finished restored exam (type 2) clears the saved question list, and
 * an unfinished one is saved in the background when the checkbox is ticked. The activity then
 * closes.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ExamFinishListener implements DialogInterface.OnClickListener {
    final ExamActivity activity;

    ExamFinishListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor;

        if (activity.testType == 2 && activity.finished) {
            editor = ApplicationEx.getAppContext().getSharedPreferences("test_and_result", 0).edit();
            editor.putString("questionlist", null);
            editor.commit();
        }

        // Mode 2 is never saved.
        if (activity.checkBox.isChecked() && activity.testMode != 2 && !activity.finished) {
            // The thread reads activity fields through this listener after finish() is called.
            Thread thread = new SaveExamStateThread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }

        activity.finish();
    }
}
