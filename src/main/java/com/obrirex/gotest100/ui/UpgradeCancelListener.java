/*
 * Closes the upgrade screen when its dialog button is pressed, without downloading or installing
 * anything.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
    private UpgradeActivity upgradeActivity;

    UpgradeCancelListener(UpgradeActivity activity) {
        upgradeActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        upgradeActivity.finish();
    }
}
