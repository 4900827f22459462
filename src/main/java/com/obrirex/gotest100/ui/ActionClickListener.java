/*
 * Saves the current answer of its ExamView on each click, through the static ExamView.saveAnswer.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private ExamView owner;

    ActionClickListener(ExamView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        ExamView.saveAnswer(owner);
    }
}
