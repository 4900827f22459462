/*
 * Full-screen viewer for one image read from the app's assets, named by the "assetImage" intent
 * extra. Lifting a finger shows the control layout with the left and right buttons, which share
 * one ImageNavListener. The activity, acting as the Runnable posted to its own Handler, hides that
 * layout again two seconds later.
 */
package com.obrirex.gotest100.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;

import java.io.InputStream;

/**
 * Support to view image inside the app.
 */
public class ImageActivity extends Activity implements Runnable
{
    /**
     * hide controls in 2 seconds
     */
    private final int hideDelay = 2000;
    /**
     * For schedule the UI update.
     */
    private Handler handler = new Handler();
    private ViewGroup controlsLayout;
    ImageButton leftButton;
    ImageButton rightButton;
    ExtendedImageView imageView;
    
    /**
     * Set to hide controls in specified time.
     */
    final void scheduleHide()
    {
        // Removing any pending hide first restarts the countdown: with taps at 0 ms and 1500 ms,
        // the controls hide at 3500 ms, not 2000 ms.
        handler.removeCallbacks(this);
        handler.postDelayed(this, hideDelay);
    }
    
    /**
     * Display toast
     * @param message
     */
    private void showToast(final String message)
    {
        Toast.makeText(ImageActivity.this, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.image_activity);
        
        // Null when the extra is missing, which leads to the invalid-name toast below.
        final String target = getIntent().getStringExtra("assetImage");
        
        controlsLayout = (ViewGroup)findViewById(IdRes.control_layout);
        
        ImageNavListener listener = new ImageNavListener(this);
        leftButton = (ImageButton)findViewById(IdRes.left_button);
        leftButton.setOnClickListener(listener);
        rightButton = (ImageButton)findViewById(IdRes.right_button);
        rightButton.setOnClickListener(listener);
        
        imageView = (ExtendedImageView)findViewById(IdRes.image);
        
        if(target != null)
        {
            Bitmap resized = null;
            // try-with-resources closes the asset stream whether decoding succeeds or throws; an
            // exception while opening or decoding shows a toast with the file name and leaves the
            // view as it was.
            try(InputStream stream = getAssets().open(target))
            {
                resized = BitmapFactory.decodeStream(stream);
                imageView.setImageBitmap(resized);
            }
            catch(Exception e)
            {
                showToast("Can't show file " + target);
            }
        }
        else
        {
            showToast("Image file name is invalid");
        }
    }
    
    public boolean onTouchEvent(MotionEvent event) 
    {
        boolean retval = false;
        
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index bits, so only the kind of action is compared.
        switch (action & MotionEvent.ACTION_MASK) 
        {
            case MotionEvent.ACTION_UP:
            {
                // Only finger-up is consumed: it shows the controls and restarts the hide timer,
                // while every other action gets the default handling.
                controlsLayout.setVisibility(View.VISIBLE);
                scheduleHide();
                retval = true;
                break;
            }
            default:
                retval = super.onTouchEvent(event);
                break;
        }
        
        return retval;
    }

    /**
     * Handler on scheduled UI update.
     */
    public void run() 
    {
        // Runs on the thread that built the handler, the main thread that created the activity, so
        // changing the view here is allowed.
        controlsLayout.setVisibility(View.GONE);
    }
}
