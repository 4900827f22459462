/*
 * Caches one question list row's number text, answer text and mark image, so QuestionListAdapter
 * looks them up only once.
 */
package com.obrirex.gotest100.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
    // fields
    TextView numberText;
    TextView contentText;
    ImageView markImage;

    private QuestionListAdapter adapter;

    ListItemHolder(QuestionListAdapter adapter) {
        super();

        this.adapter = adapter;
    }
}
