/*
 * Shows a single asset image, whose path comes in the "assetImage" extra that PreviewClickListener
 * sets, using the same layout as the plain image viewer. A finger-up that reaches the activity
 * brings up the control layout, whose two buttons share an ImagePreviewClickListener. The activity
 * implements Runnable and posts itself to its handler to hide the controls after two seconds.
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
 * Support to preview image inside the app.
 */
public class ImagePreviewActivity extends Activity implements Runnable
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
        // Cancelling the earlier post before posting again keeps one pending hide, always two
        // seconds after the latest tap.
        handler.removeCallbacks(this);
        handler.postDelayed(this, hideDelay);
    }
    
    /**
     * Display toast
     * @param message
     */
    private void showToast(final String message)
    {
        Toast.makeText(ImagePreviewActivity.this, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.image_activity);
        
        // A missing extra leaves this null and leads to the invalid-name toast.
        final String target = getIntent().getStringExtra("assetImage");
        
        controlsLayout = (ViewGroup)findViewById(IdRes.control_layout);
        
        ImagePreviewClickListener listener = new ImagePreviewClickListener(this);
        leftButton = (ImageButton)findViewById(IdRes.left_button);
        leftButton.setOnClickListener(listener);
        rightButton = (ImageButton)findViewById(IdRes.right_button);
        rightButton.setOnClickListener(listener);
        
        imageView = (ExtendedImageView)findViewById(IdRes.image);
        
        if(target != null)
        {
            Bitmap resized = null;
            // The stream is closed on every path; any exception while opening or decoding reports
            // the name in a short toast instead of ending the activity.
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
        // Masking keeps the action type and drops the pointer index.
        switch (action & MotionEvent.ACTION_MASK) 
        {
            case MotionEvent.ACTION_UP:
            {
                // Finger-up is handled here and reported as consumed; all other actions fall
                // through to Activity's own handling.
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
        // Posted through the handler, so it runs on the main thread, where the view may be
        // changed.
        controlsLayout.setVisibility(View.GONE);
    }
}
