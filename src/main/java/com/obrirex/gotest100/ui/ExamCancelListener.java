/*
 * Gives cancelling the dialog the same outcome as ExamBackListener's button: dialog 1 for testType
 * 1, otherwise startLoading.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class ExamCancelListener implements DialogInterface.OnCancelListener {
    private ExamActivity activity;

    ExamCancelListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (1 == activity.testType) {
            activity.showDialog(1);
        } else {
            activity.startLoading();
        }
    }
}
