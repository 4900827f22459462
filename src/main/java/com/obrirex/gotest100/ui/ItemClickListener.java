/*
 * Opens the tapped question; positions start at 0 and question numbers at 1, so row 0 shows
 * question 1.
 */
package com.obrirex.gotest100.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private ExamPanel owner;

    ItemClickListener(ExamPanel ep) {
        owner = ep;
    }

    @Override
    public final void onItemClick(AdapterView list, View view, int position, long id) {
        owner.getActivity().showQuestion(position + 1);
    }
}
