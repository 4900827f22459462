package com.obrirex.gotest100.ui;

import android.view.View;

final class ImageNavListener implements View.OnClickListener {
    // fields
    private ImageActivity activity = null;

    ImageNavListener(ImageActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Left and right buttons zoom the image out or in, then call scheduleHide. Null
        // or any other view is ignored.
        if(view != null) {
            if (view.equals(activity.leftButton)) {
                activity.imageView.zoomOut();
                activity.scheduleHide();
            } else if (view.equals(activity.rightButton)) {
                activity.imageView.zoomIn();
                activity.scheduleHide();
            }
        }
    }
}
