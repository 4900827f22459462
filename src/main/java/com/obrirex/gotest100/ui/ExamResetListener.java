/*
 * Calls ExamActivity.setTestTypeTwo on the activity, then starts loading. The loader branches on
 * testType, and its case 2 restores saved state.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class ExamResetListener implements DialogInterface.OnClickListener {
    private ExamActivity activity;

    ExamResetListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExamActivity.setTestTypeTwo(activity);
        activity.startLoading();
    }
}
