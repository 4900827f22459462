/*
 * Downloads the upgrade package on a worker thread into app.apk.tmp and renames it to app.apk only
 * after a successful download. It reports to a DownloadNotificationHandler: message 0 announces
 * the start and message 2 carries the Boolean result.
 */
package com.obrirex.gotest100.ui;

import android.content.Context;

import com.obrirex.gotest100.download.Downloader;
import com.obrirex.gotest100.log.FileUtils;
import com.obrirex.gotest100.log.Logger;

import java.io.File;

final class DownloadApkThread extends Thread {
    private Context context;
    private DownloadNotificationHandler handler;
    private String url;
    /**
     * Read by the handler's once-a-second tick; while total is 0, no percentage is shown.
     */
    int progress;
    int total;

    private UpgradeActivity upgradeActivity;

    public DownloadApkThread(UpgradeActivity activity, Context context, String url, DownloadNotificationHandler handler) {
        upgradeActivity = activity;

        this.context = context.getApplicationContext();
        this.url = url;
        this.handler = handler;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getTotal() {
        return total;
    }

    @Override
    public final void run() {
        boolean result = false;
        try {
            handler.sendEmptyMessage(0);

            // Old files are removed first, so a stale app.apk can't remain if this download fails.
            FileUtils.deleteFile(context, "app.apk");
            FileUtils.deleteFile(context, "app.apk.tmp");

            result = Downloader.download(this.context, url, "app.apk.tmp", new DimensionListener(this));

            if (result) {
                File srcFile = new File(FileUtils.getFilePath(this.context, "app.apk.tmp"));
                File tgtFile = new File(FileUtils.getFilePath(this.context, "app.apk"));
                result = srcFile.renameTo(tgtFile);
            }
        } catch (Throwable t) {
            Logger.logError("Got exception when to download apk file: %s", t.toString());
        } finally {
            // Sent from finally, so the handler gets a result and stops its ticks even when an
            // exception is thrown.
            handler.obtainMessage(2, Boolean.valueOf(result)).sendToTarget();
        }
    }
}
