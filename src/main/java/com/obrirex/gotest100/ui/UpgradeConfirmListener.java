/*
 * Acts on the upgrade dialog's confirm button. Command 0 starts a background download with a
 * progress notification, and any other command opens the already downloaded app.apk. The activity
 * finishes either way.
 */
package com.obrirex.gotest100.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obrirex.gotest100.log.FileUtils;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    private UpgradeActivity upgradeActivity;

    UpgradeConfirmListener(UpgradeActivity activity) {
        upgradeActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Either download the new package or install the one already downloaded.
        if (upgradeActivity.command == 0) {
            DownloadNotificationHandler handler = new DownloadNotificationHandler(upgradeActivity,
                    upgradeActivity, upgradeActivity.getMainLooper());
            DownloadApkThread downloadTask = new DownloadApkThread(upgradeActivity, upgradeActivity, upgradeActivity.uri,
                    handler);
            // Wired before start because the thread's first message starts the handler's progress
            // tick, which reads the task.
            handler.setDownloadTask(downloadTask);
            downloadTask.setPriority(Thread.MIN_PRIORITY);
            downloadTask.start();
        } else {
            Context context = upgradeActivity;
            // Uses the same file name and ACTION_VIEW intent as the success tap in
            // DownloadNotificationHandler.
            Uri uri = Uri.parse("file://" + FileUtils.getFilePath(context, "app.apk"));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        upgradeActivity.finish();
    }
}
