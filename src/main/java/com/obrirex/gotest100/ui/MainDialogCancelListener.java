/*
 * Removes dialog 0 when it is cancelled, so the activity builds it afresh the next time it is
 * shown.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class MainDialogCancelListener implements DialogInterface.OnCancelListener {
    private MainActivity activity;

    MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(0);
    }
}
