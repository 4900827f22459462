package com.obrirex.gotest100.ui;

import android.view.View;

final class ActionButtonListener implements View.OnClickListener {
    private ExamPanel owner;

    ActionButtonListener(ExamPanel ep) {
        owner = ep;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getActivity().getTestMode() != 0 || ExamPanel.isExamRunning(owner)) {
            if (ExamPanel.isAnswerPending(owner)) {
                owner.startLoading(null);
            } else {
                ExamPanel.showFinishDialog(owner);
            }
        } else {
            ExamPanel.startExam(owner);
        }
    }
}
