/*
 * Maps the chosen dialog row to a test mode, row 0 to mode 1 and row 1 to mode 2, then starts
 * loading.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class ExamModeChoiceListener implements DialogInterface.OnClickListener {
    private ExamActivity activity;

    ExamModeChoiceListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other index leaves testMode as it was but still loads.
        switch (which) {
        case 0:
            activity.testMode = 1;
            break;
        case 1:
            activity.testMode = 2;
            break;
        }
        activity.startLoading();
    }
}
