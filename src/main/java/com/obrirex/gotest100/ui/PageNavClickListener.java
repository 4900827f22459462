/*
 * Click handler whose action depends on the activity's test mode: in mode 2 it checks the current
 * answer in place, and in any other mode it switches to the result screen.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

final class PageNavClickListener implements View.OnClickListener {

    private ExamView owner;

    PageNavClickListener(ExamView view) {
        owner = view;
    }

    @Override
    public final void onClick(View src) {
        switch (owner.getActivity().getTestMode()) {
            case 2:
                ExamView.checkAnswer(owner);
                owner.scrollView.fullScroll(View.FOCUS_DOWN);
                // The flag index is one below currentIndex, so currentIndex 3 sets flag 2.
                owner.checkedFlags.set(owner.getData().currentIndex - 1, true);
                break;
            default:
                owner.getActivity().switchToResult();
        }
    }

}
