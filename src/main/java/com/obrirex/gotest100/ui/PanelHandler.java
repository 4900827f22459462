/*
 * Main-looper handler for ExamPanel. Message 0 copies the panel's score, label and formatted
 * elapsed time into its text views, refreshes the grid and dismisses the progress dialog. Other
 * messages get Handler's default handling.
 */
package com.obrirex.gotest100.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obrirex.gotest100.log.TimeUtils;

final class PanelHandler extends Handler 
{
    private ExamPanel panel;

    public PanelHandler(final ExamPanel panel, final Looper mainLooper) 
    {
        super(mainLooper);
        
        this.panel = panel;
    }

    public final void handleMessage(final Message msg)
    {
        boolean handled = false;
        
        switch(msg.what)
        {
            case 0:
            {
                // Only test mode 0 reveals the empty layout; other modes leave it as it is.
                if(panel.getActivity().getTestMode() == 0)
                {
                    panel.emptyLayout.setVisibility(View.VISIBLE);
                }
                panel.countText.setText(Integer.toString(panel.score));
                panel.labelText.setText(panel.label);
                // elapsedMillis was captured in startLoading before finishTest.
                panel.timeText.setText(TimeUtils.formatDuration(panel.elapsedMillis));
                
                panel.refreshGrid();
                ExamPanel.dismissProgress(panel);
                
                handled = true;
                
                break;
            }
        }
        
        if(!handled)
        {
            super.handleMessage(msg);
        }
    }

}
