/*
 * Drives the exam screen's grid of questions and its submit flow. initViews and initListeners bind
 * the layout's views and attach the grid item and submit listeners, and refreshGrid then creates
 * or updates the question adapter. startLoading ends the test, shows a non-cancelable progress
 * dialog and starts a ScoreThread holding this panel. When PanelHandler, on the main looper,
 * receives message 0, it writes score, label and elapsed time into the views, refreshes the grid
 * and dismisses that dialog. The package-private fields are the state these classes share.
 */
package com.obrirex.gotest100.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.log.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExamPanel extends BasePanel 
{
    private ViewGroup topLayout;
    private GridView gridView;
    private Button submitButton;
    
    /**
     * Stays null until the first refreshGrid call; because this initializer runs after BasePanel's
     * constructor, initViews must not assign the adapter.
     */
    private BaseAdapter adapter = null;
    private ViewGroup bottomLayout;
    
    int score = 0;
    String label;
    long elapsedMillis;
    TextView countText;
    TextView labelText;
    TextView timeText;
    ViewGroup emptyLayout;
    boolean finished = false;
    Handler handler;
    ArrayList correctFlags;
    
    ProgressDialog progressDialog = null;

    protected ExamPanel(final ExamActivity activity) 
    {
        super(activity);
        
        // Created only after initViews and initListeners have already run, so those methods must
        // not use it; binding it to the main looper makes its messages run on the UI thread.
        handler = new PanelHandler(this, activity.getMainLooper());
        
        // Test mode 2 leaves correctFlags null; other modes get one entry per question.
        if(activity.getTestMode() != 2)
        {
            correctFlags = ListUtils.createFilledList(this.getData().getQuestionCount(), false);
        }
    }

    /**
     * Refresh/init grid view
     */
    final void refreshGrid()
    {
        // The first call builds the adapter and attaches it to the grid; later calls only tell the
        // grid its data changed.
        if(adapter == null)
        {
            adapter = new QuestionListAdapter(this);
            gridView.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }
    
    static void dismissProgress(final ExamPanel panel)
    {
        if(panel.progressDialog != null)
        {
            panel.progressDialog.dismiss();
        }
    }
    
    static boolean isTimeUp(final ExamPanel panel)
    {
        return panel.getActivity().getRemainingTime() <= 0L;
    }
    
    static void showConfirmDialog(final ExamPanel panel)
    {
        // Yes runs ConfirmClickListener; No has no listener and only closes the dialog, as
        // cancelling does.
        new AlertDialog.Builder(panel.getActivity())
        .setTitle(StringRes.info)
        .setMessage(StringRes.confirm_submit)
        .setPositiveButton(android.R.string.yes, new ConfirmClickListener(panel))
        .setNegativeButton(android.R.string.no, null)
        .setCancelable(true)
        .create()
        .show();
    }
    
    /**
     * @return false if any question has no answer yet
     */
    static boolean isAllAnswered(final ExamPanel panel)
    {
        Iterator iterator = panel.getActivity().getResultStore().answers.iterator();
        // A null or empty string counts as unanswered, and an empty answers list gives true; for
        // the answers "A", "", "C" the loop stops at the second entry and returns false.
        while((iterator != null) && iterator.hasNext())
        {
            String answer = (String)iterator.next();
            if((answer == null) || (answer.length() == 0))
            {
                return false;
            }
        }
        return true;
    }
    
    static void showAnswerConfirmDialog(final ExamPanel panel)
    {
        new AlertDialog.Builder(panel.getActivity())
        .setTitle(StringRes.info)
        .setMessage(StringRes.confirm_answers)
        .setPositiveButton(android.R.string.yes, new DialogClickListener(panel))
        .setNegativeButton(android.R.string.no, null)
        .setCancelable(true)
        .create()
        .show();
    }
    
    @Override
    public final void initViews() 
    {
        topLayout = (ViewGroup)getActivity().findViewById(IdRes.top_layout);
        bottomLayout = (ViewGroup)getActivity().findViewById(IdRes.panel_bottom);
        emptyLayout = (ViewGroup)getActivity().findViewById(IdRes.empty_layout);
        countText = (TextView)getActivity().findViewById(IdRes.exam_counter);
        labelText = (TextView)getActivity().findViewById(IdRes.exam_label);
        timeText = (TextView)getActivity().findViewById(IdRes.time_diff);
        gridView = (GridView)getActivity().findViewById(IdRes.section_grid);
        submitButton = (Button)getActivity().findViewById(IdRes.submit);
        
        final Context context = getActivity();
        // Columns are 60dp wide: at density 2.0 that is 120 px, so a 1080 px wide display gets
        // 1080 / 120 = 9 columns, and integer division drops any remainder.
        int value = -1;
        if(context != null)
        {
            value = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, 
                    context.getResources().getDisplayMetrics());
        }
        gridView.setColumnWidth(value);
        
        value = getActivity().getResources().getDisplayMetrics().widthPixels / value;
        gridView.setNumColumns(value);
    }
    
    /**
     * @param string optional message shown above the progress text
     */
    public final void startLoading(final String string)
    {
        // Elapsed time is read before finishTest is called, and submit is disabled at once so it
        // cannot start scoring a second time.
        this.elapsedMillis = getActivity().getElapsedTime();
        this.finished = true;
        getActivity().finishTest();
        
        submitButton.setEnabled(false);

        String text = string;
        // With a message such as "Time is up", the dialog shows that line, a newline and then the
        // calculating text; with null it shows only the calculating text.
        if(text != null)
        {
            text += "\n" + getActivity().getString(StringRes.calculating_result);
        }
        else
        {
            text = getActivity().getString(StringRes.calculating_result);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(StringRes.info);
        progressDialog.setMessage(text);
        // Not cancelable, so the dialog stays until dismissProgress is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        final Thread scoreThread = new ScoreThread(this);
        // Scoring runs off the UI thread at the lowest thread priority.
        scoreThread.setPriority(Thread.MIN_PRIORITY);
        scoreThread.start();
    }
    
    /**
     * @param isBrowse whether set the visibility of browsing panel to VISIBLE or GONE
     */
    public final void setContentVisible(final boolean isBrowse)
    {
        // The top layout follows isBrowse both ways, but the bottom layout is only ever made
        // visible here, and only in test mode 0; passing false leaves it as it was.
        BasePanel.setViewVisible(topLayout, isBrowse);

        if(isBrowse)
        {
            refreshGrid();
            int testMode = getActivity().getTestMode();
            if(testMode == 0)
            {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void initListeners() 
    {
        this.gridView.setOnItemClickListener(new ItemClickListener(this));
        this.submitButton.setOnClickListener(new ActionButtonListener(this));
    }
}
