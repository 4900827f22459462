package com.obrirex.gotest100.ui;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    // fields
    private MainActivity activity = null;

    MainHandler(MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 0 lays out the buttons, then the points line. Other codes go to the default
        // Handler.
        switch (msg.what) {
        case 0: {
            MainActivity.showOptions(activity);
            activity.refreshCountText();
            break;
        }

        default:
            super.handleMessage(msg);
        }
    }
}
