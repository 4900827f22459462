package com.obrirex.gotest100.ui;

import android.view.View;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and hides the manager's banners.
 */
final class RefreshTask extends TimerTask
{
    private AdManager manager;

    RefreshTask(final AdManager manager)
    {
        super();
        
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        AdManager.setBannerVisibility(manager, View.INVISIBLE);
        AdManager.hideAllBanners(manager);
    }

}
