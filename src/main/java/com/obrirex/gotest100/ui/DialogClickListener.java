/*
 * Dialog button handler that, whichever button is pressed, makes its ExamPanel start loading again
 * with a null argument.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

    private ExamPanel owner;

    DialogClickListener(ExamPanel panel) {
        owner = panel;
    }

    @Override
    public final void onClick(DialogInterface dlg, int src) {
        owner.startLoading(null);
    }

}
