/*
 * Calls startLoading(null) on its ExamPanel when the dialog button it is attached to is pressed.
 * This is the same step ActionButtonListener takes when every question is answered.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private ExamPanel owner;

    ConfirmClickListener(ExamPanel ep) {
        owner = ep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.startLoading(null);
    }
}
