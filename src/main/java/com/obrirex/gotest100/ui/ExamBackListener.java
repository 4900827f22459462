/*
 * For testType 1 the button opens dialog 1 instead of loading; any other type starts loading
 * straight away.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class ExamBackListener implements DialogInterface.OnClickListener {
    private ExamActivity activity;

    ExamBackListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (1 == activity.testType) {
            activity.showDialog(1);
        } else {
            activity.startLoading();
        }
    }
}
