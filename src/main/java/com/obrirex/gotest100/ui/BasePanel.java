/*
 * Base for panels bound to an ExamActivity. It loads the normal and selected item drawables, then
 * calls the subclass's initViews and initListeners. It gives subclasses the activity, both
 * drawables and the activity's result store.
 */
package com.obrirex.gotest100.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obrirex.gotest100.DrawableRes;
import com.obrirex.gotest100.storage.TestSession;

public abstract class BasePanel 
{
    private ExamActivity activity;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    
    protected BasePanel(final ExamActivity activity)
    {
        super();
        
        this.activity = activity;
        this.normalDrawable = activity.getResources().getDrawable(DrawableRes.item_normal);
        this.selectedDrawable = activity.getResources().getDrawable(DrawableRes.item_selected);
        
        // These run inside the superclass constructor, before any subclass field initializer or
        // constructor body, so a subclass field that has an initializer is reassigned after
        // initViews returns.
        this.initViews();
        this.initListeners();
    }

    /**
     * @param view
     * @param visible
     */
    protected static void setViewVisible(final View view, final boolean visible) 
    {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        if(visible)
        {
            view.setVisibility(View.VISIBLE);
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    protected abstract void initViews();
    protected abstract void initListeners();
    
    protected final ExamActivity getActivity()
    {
        return this.activity;
    }
    protected final Drawable getNormalDrawable()
    {
        return this.normalDrawable;
    }
    protected final Drawable getSelectedDrawable()
    {
        return this.selectedDrawable;
    }
    protected final TestSession getData()
    {
        return this.activity.getResultStore();
    }
}
