package com.obrirex.gotest100.ui;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {

    private ExamView owner;

    SecondaryClickListener(ExamView view) {
        owner = view;
    }

    /**
     * Shows the next question on every click, whichever attached view was pressed.
     */
    @Override
    public final void onClick(View src) {
        ExamView.showNext(owner);
    }

}
