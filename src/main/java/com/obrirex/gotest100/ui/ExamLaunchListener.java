/*
 * Starts an ExamActivity for the item chosen in the category dialog. Items whose library isn't
 * marked paid must first pass an app-wall check.
 */
package com.obrirex.gotest100.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obrirex.gotest100.exam.config.ExamItem;
import com.obrirex.gotest100.log.PolicyPrefs;

final class ExamLaunchListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    ExamLaunchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExamItem item = activity.selectedCategory.getItem(which);

        if (!PolicyPrefs.isPaid(item.getLibId())) {
            // A negative result closes the dialog without starting anything; otherwise the item is
            // marked, so later launches skip the check.
            if (MainActivity.checkAppWall(activity) < 0) {
                activity.removeDialog(0);
                return;
            }

            // Mark it as "paid".
            PolicyPrefs.markPaid(item.getLibId());
        }

        Intent intent = new Intent(activity, ExamActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("category_id", activity.selectedCategory.getId());
        // Category id 1 opens in test_mode 1; every other category opens in test_mode 2.
        if (activity.selectedCategory.getId() == 1) {
            intent.putExtra("test_mode", 1);
        } else {
            intent.putExtra("test_mode", 2);
        }
        intent.putExtra("item_id", item.getId());
        activity.startActivity(intent);

        activity.removeDialog(0);
    }
}
