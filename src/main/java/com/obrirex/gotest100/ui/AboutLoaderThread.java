/*
 * Loads the about page HTML off the main thread into the owner's htmlContent, then posts the owner
 * as a Runnable to a Handler on the main looper so the page is updated on the UI thread.
 */
package com.obrirex.gotest100.ui;

import android.os.Handler;

final class AboutLoaderThread extends Thread {
    // fields
    private AboutActivity owner = null;

    AboutLoaderThread(AboutActivity owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.htmlContent = owner.loadHtml();

        // Schedule to change
        Handler refreshHandler = new Handler(owner.getMainLooper());
        refreshHandler.post(owner);
    }
}
