/*
 * The left button zooms the preview out and the right zooms in, each calling scheduleHide again;
 * other views and null are ignored.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

final class ImagePreviewClickListener implements View.OnClickListener {
    private ImagePreviewActivity activity;

    ImagePreviewClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (null == v) {
            return;
        }
        if (v.equals(activity.leftButton)) {
            activity.imageView.zoomOut();
            activity.scheduleHide();
        } else if (v.equals(activity.rightButton)) {
            activity.imageView.zoomIn();
            activity.scheduleHide();
        }
    }
}
