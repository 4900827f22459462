/*
 * Start screen that loads the exam configuration in the background and lays out option buttons in
 * rows. onCreate shows a non-cancelable loading dialog, sets up MainHandler and the ConfigLoader,
 * then starts a ConfigLoadThread holding this activity. showOptions dismisses that dialog, adds
 * one button per entry in items and pads the last row with invisible buttons. All buttons share
 * one MainClickListener; the category it stores in selectedCategory feeds the list in dialog 0.
 * The screen also keeps an optional ad banner and app wall count text, and closes only on two back
 * presses in a row.
 */
package com.obrirex.gotest100.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.exam.config.ConfigLoader;
import com.obrirex.gotest100.exam.config.ExamCategory;
import com.obrirex.gotest100.exam.config.ExamConfigLoader;
import com.obrirex.gotest100.exam.config.ExamItem;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.log.PolicyPrefs;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends ActivityEx 
{
    Handler handler = null;
    private LinearLayout rowContainer = null;
    private LinearLayout currentRow = null;
    TextView titleText = null;
    private ProgressDialog loadingDialog = null;
    private ProgressDialog progressDialog = null;
    /**
     * Buttons per row, chosen by showOptions; buttonsInRow counts how many currentRow already
     * holds.
     */
    int rowCapacity = 0;
    int buttonsInRow = 0;
    List items = new LinkedList();
    private MainClickListener clickListener = new MainClickListener(this);
    ConfigLoader configLoader;
    /**
     * Set by the first back press; any other key or a touch clears it, so only two back presses in
     * a row close the screen.
     */
    private boolean backPressedOnce = false;
    /**
     * The category whose exams dialog 0 lists; it must be set before that dialog is created.
     */
    ExamCategory selectedCategory = null;
    private View adView = null;
    
    /**
     * Fill the rows with option buttons once the configuration is loaded.
     * @param activity
     */
    static void showOptions(MainActivity activity)
    {
        activity.dismissLoadingDialog();
        activity.titleText.setText(StringRes.info);
        
        final int size = activity.items.size();
        // Up to three options fill one row, four make two rows of two, and five or more use three
        // per row. For example, seven options give rows of 3, 3 and 1, and the loop below adds two
        // hidden buttons to the last row.
        if(size <= 3)
        {
            activity.rowCapacity = size;
        }
        else if(size == 4)
        {
            activity.rowCapacity = 2;
        }
        else
        {
            activity.rowCapacity = 3;
        }
        
        Iterator iterator = activity.items.iterator();
        while((iterator != null) && iterator.hasNext())
        {
            activity.addButton((OptionItem)iterator.next(), true);
        }
        
        // pad the last row with hidden buttons
        final OptionItem placeholder = new OptionItem(-1, null, null, null);
        // Stops as soon as the current row is full, so six options at three per row get no
        // padding; with no options, rowCapacity is 0 and nothing is added.
        while(activity.buttonsInRow < activity.rowCapacity)
        {
            activity.addButton(placeholder, false);
        }
    }
    
    static Handler clearHandler(MainActivity activity)
    {
        // Both clearing helpers always return null after clearing their field.
        activity.handler = null;
        return null;
    }
    
    static ConfigLoader clearConfigLoader(MainActivity activity)
    {
        activity.configLoader = null;
        return null;
    }
    
    /**
     * Check the app wall counter before starting a simulation exam.
     * @param activity
     * @return 0 if the exam may start, -1 otherwise
     */
    static int checkAppWall(MainActivity activity)
    {
        int result = 0;
        if(AdManager.hasAppWall())
        {
            final int leftCount = AdManager.getAppWallCount(activity);
            // A count of 12 hides the wall, refreshes the count text, shows the unlocked toast and
            // returns 0; a count of 5 shows the locked toast and returns -1. Without an app wall
            // the result is always 0.
            if((leftCount > 0) && (leftCount >= 10))
            {
                AdManager.hideAppWall(activity);
                activity.refreshCountText();
                Toast.makeText(activity, 
                        activity.getResources().getString(StringRes.wall_unlocked, Integer.valueOf(10)), Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(activity, 
                        activity.getResources().getString(StringRes.wall_locked), Toast.LENGTH_LONG).show();
                result = -1;
            }
        }
        return result;
    }
    
    public void onConfigurationChanged(Configuration newConfig) 
    {
        // The only response to a configuration change is resetting ExamConfigLoader.
        ExamConfigLoader.reset();
    }
    
    /**
     * Dismiss the loading dialog if it is shown.
     */
    final void dismissLoadingDialog() 
    {
        // The field is nulled after dismissing, so a repeat call from showOptions or onDestroy
        // does nothing.
        if(loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Add button to container.
     * @param option
     * @param visible
     */
    final void addButton(OptionItem option, final boolean visible)
    {
        // A new row starts when none exists yet or the current one holds rowCapacity buttons; rows
        // are inflated without a parent and appended to rowContainer in order.
        if((currentRow == null) || (buttonsInRow >= rowCapacity))
        {
            buttonsInRow = 0;
            currentRow = (LinearLayout)getLayoutInflater().inflate(LayoutRes.layout_row, null);
            rowContainer.addView(currentRow);
        }
        
        Button button = (Button)getLayoutInflater().inflate(LayoutRes.layout_button, null);
        // MainClickListener reads this tag as a ButtonTag.
        button.setTag(option.entry);
        
        // Literal text wins over the textId resource; with neither, the inflated layout's own text
        // stays.
        if(option.text != null)
        {
            button.setText(option.text);
        }
        else
        {
            if(option.textId != 0)
            {
                button.setText(getString(option.textId));
            }
        }
        
        // A drawable object takes precedence over the resource id in iconId; 0 means no top icon.
        if(option.icon != null)
        {
            button.setCompoundDrawablesWithIntrinsicBounds(null, option.icon, null, null);
        }
        else if(option.iconId != 0)
        {
            button.setCompoundDrawablesWithIntrinsicBounds(0, option.iconId, 0, 0);
        }
        
        button.setOnClickListener(clickListener);
        
        if(visible)
        {
            button.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE, so a padding button still takes its share of the row
            // width.
            button.setVisibility(View.INVISIBLE);
        }
        
        // Zero width with weight 1 splits each row equally, so a padded last row keeps the same
        // button widths as the full rows above it.
        final LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        
        currentRow.addView(button);
        buttonsInRow++;
    }

    /**
     * Refresh text in count view
     */
    final void refreshCountText()
    {
        // Without an app wall, the count view keeps whatever text the layout gave it.
        if(AdManager.hasAppWall())
        {
            final TextView countText = (TextView)findViewById(IdRes.count_text);
            countText.setText(getResources().getString(StringRes.wall_countdown, AdManager.getAppWallCount(this)));
        }
    }

    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.main_activity);
        // The returned instance is not kept; the call comes before the other AdManager calls
        // below.
        AdManager.getInstance();
        
        rowContainer = (LinearLayout)findViewById(IdRes.row_container);
        titleText = (TextView)findViewById(IdRes.title_text);
        handler = new MainHandler(this);
        
        configLoader = ExamConfigLoader.getInstance(this);
        
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(StringRes.info);
        loadingDialog.setMessage(getString(StringRes.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        
        // The handler, loader and dialog are all set up before this thread starts, since it runs
        // alongside the rest of onCreate.
        Thread configLoadThread = new ConfigLoadThread(this);
        configLoadThread.start();
        
        if(AdManager.hasBanner())
        {
            // The banner view is kept so onDestroy can remove it.
            adView = AdManager.addBanner(this, true);
            Logger.logDebug("Create adView " + adView);
        }
        
        // Shows the app wall count as soon as the screen opens; onResume refreshes it again on
        // return.
        refreshCountText();
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) 
    {
        boolean retval = true;
        
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // The first back press only shows the hint and returns true, consuming the key; a
                // second back press with no other key or touch in between finishes the activity.
                if(this.backPressedOnce)
                {
                    finish();
                    retval = super.onKeyDown(keyCode, event);
                }
                else
                {
                    this.backPressedOnce = true;
                    Toast.makeText(this, StringRes.back_hint, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            
            default:
            {
                this.backPressedOnce = false;
                retval = super.onKeyDown(keyCode, event);
                break;
            }
        }
        
        return retval;
    }

    /**
     * @param id dialog id
     * @return the dialog for the id, or null
     */
    public Dialog onCreateDialog(final int id)
    {
        Dialog retval = null;
        
        switch(id)
        {
            // Dialog 0 lists the titles of selectedCategory's exams; a choice goes to
            // ExamLaunchListener and a cancel to MainDialogCancelListener. Other ids return null.
            case 0:
            {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
                        android.R.layout.simple_spinner_dropdown_item, this.getCategoryNames());
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setAdapter(adapter, new ExamLaunchListener(this));
                alertBuilder.setCancelable(true);
                alertBuilder.setOnCancelListener(new MainDialogCancelListener(this));
                
                retval = alertBuilder.create();
                break;
            }
        }

        return retval;
    }

    /**
     * @return titles of the exams in the selected category, empty if there are none
     */
    private String[] getCategoryNames()
    {
        // Empty when the category yields no iterator or is empty, as the list adapter takes no
        // null; each title gets the paid suffix when its library is marked paid.
        String[] retval = new String[0];
        Iterator iterator = this.selectedCategory.iterator();
        if(iterator != null)
        {
            if(this.selectedCategory.size() > 0)
            {
                retval = new String[this.selectedCategory.size()];
                int count = 0;
                while(iterator.hasNext())
                {                    
                    ExamItem examItem = (ExamItem)iterator.next();
                    // A title whose library is marked paid gets the subject_paid string appended,
                    // and other titles stay bare.
                    retval[count++] = examItem.getTitle() + (PolicyPrefs.isPaid(examItem.getLibId()) ? 
                            getResources().getString(StringRes.subject_paid) : "");
                }
            }
        }
        return retval;
    }

    public boolean onTouchEvent(MotionEvent event) 
    {
        // Any touch cancels a pending back-press exit.
        this.backPressedOnce = false;
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy()
    {
        // Dialogs are dismissed and the banner removed before super.onDestroy, and
        // AdManager.release comes after removeBanner.
        dismissLoadingDialog();
        
        if(this.progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        
        ExamConfigLoader.reset();
        if(adView != null)
        {
            AdManager.removeBanner(adView);
        }
        AdManager.release();
        
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshCountText();
    }
}
