package com.obrirex.gotest100.ui;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {

    private ExamView owner;

    PrimaryClickListener(ExamView view) {
        owner = view;
    }

    /**
     * Shows the previous question for any attached view; which view was clicked is ignored.
     */
    @Override
    public final void onClick(View src) {
        ExamView.showPrevious(owner);
    }

}
