/*
 * Loads the help HTML off the main thread and stores it on the activity. It then posts the
 * activity itself as a Runnable to the main looper to show it.
 */
package com.obrirex.gotest100.ui;

import android.os.Handler;

final class HelpLoadThread extends Thread {

    private HelpActivity helpActivity;

    HelpLoadThread(HelpActivity activity) {
        super();

        helpActivity = activity;
    }

    @Override
    public final void run() {
        helpActivity.htmlContent = helpActivity.loadHtml();

        Handler handler = new Handler(helpActivity.getMainLooper());
        handler.post(helpActivity);
    }
}
