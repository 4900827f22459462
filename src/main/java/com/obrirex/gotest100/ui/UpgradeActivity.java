/*
 * Shows one confirmation dialog as soon as it opens. Before that, it keeps the "cmd" extra (0 when
 * absent) and the "uri" extra in fields.
 */
package com.obrirex.gotest100.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.obrirex.gotest100.StringRes;

public class UpgradeActivity extends ActivityEx 
{
    String uri;
    int command;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        command = intent.getIntExtra("cmd", 0);
        uri = intent.getStringExtra("uri");
        showDialog(1);
    }

    public Dialog onCreateDialog(final int id)
    {
        Dialog retval = null;
        
        switch(id)
        {
            case 1:
            {
                // Not cancelable, so back cannot close it; only Yes or No, through their
                // listeners, leave the dialog.
                retval = new AlertDialog.Builder(this)
                .setTitle(StringRes.info)
                .setMessage(getString(StringRes.complete_exam))
                .setPositiveButton(android.R.string.yes, new UpgradeConfirmListener(this))
                .setNegativeButton(android.R.string.no, new UpgradeCancelListener(this))
                .setCancelable(false)
                .create();
                break;
            }
            
            default:
            {
                // Ids other than 1 fall back to the Activity default.
                retval = super.onCreateDialog(id);
                break;
            }
        }
        
        return retval;
    }
}
