/*
 * Decides what the exam's submit button does: close at once, ask about unanswered questions, or
 * ask for confirmation.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

final class ActionButtonListener implements View.OnClickListener {
    private ExamPanel owner;

    ActionButtonListener(ExamPanel ep) {
        owner = ep;
    }

    @Override
    public final void onClick(View v) {
        // In test mode 0 with time still left, the click always opens the confirm dialog first.
        if (owner.getActivity().getTestMode() != 0 || ExamPanel.isTimeUp(owner)) {
            if (ExamPanel.isAllAnswered(owner)) {
                owner.startLoading(null);
            } else {
                ExamPanel.showAnswerConfirmDialog(owner);
            }
        } else {
            ExamPanel.showConfirmDialog(owner);
        }
    }
}
