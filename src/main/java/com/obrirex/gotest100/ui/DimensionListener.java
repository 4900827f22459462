/*
 * Download progress callback that copies each reported current and total count into its
 * DownloadApkThread, replacing the previous values.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.download.ProgressListener;

final class DimensionListener implements ProgressListener {

    private DownloadApkThread owner;

    DimensionListener(DownloadApkThread thread) {
        owner = thread;
    }

    @Override
    public final void onProgress(int cur, int total) {
        owner.progress = cur;
        owner.total = total;
    }
}
