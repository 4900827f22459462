package com.obrirex.gotest100.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and sends message 4 to the manager before decrementing its
 * counter.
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
        AdManager.sendMessage(manager, 4);
        AdManager.decreaseCounter(manager);
    }

}
