/*
 * Lists every question's number and recorded answer for an ExamPanel, adding a correct or wrong
 * mark once the panel is finished. Each row is inflated once and then recycled, with a
 * ListItemHolder stored as its tag.
 */
package com.obrirex.gotest100.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;

final class QuestionListAdapter extends BaseAdapter {
    // fields
    private ExamPanel owner;

    QuestionListAdapter(ExamPanel owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return owner.getData().getQuestionCount();
    }

    @Override
    public final Object getItem(int position) {
        // Items and ids are simply the row position; getView reads each row's data from the panel
        // by position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        // A new row is inflated and its three views are looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = owner.getActivity().getLayoutInflater()
                    .inflate(LayoutRes.answer_item, null);

            holder = new ListItemHolder(this);
            holder.numberText = (TextView) convertView
                    .findViewById(IdRes.number_text);
            holder.contentText = (TextView) convertView
                    .findViewById(IdRes.choice_text);
            holder.markImage = (ImageView) convertView
                    .findViewById(IdRes.mark_image);

            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        String answerChoose = (String) owner.getData().answers
                .get(position);
        // Numbers are shown 1-based, and a null answer shows as empty text.
        holder.numberText.setText(Integer.toString(position + 1));
        holder.contentText.setText(answerChoose);

        // The normal drawable marks correct and the selected drawable wrong, as in ExamView's
        // result image.
        if (owner.finished) {
            holder.markImage.setVisibility(View.VISIBLE);

            // Needs a Boolean in correctFlags for every position, as ScoreThread sets them.
            if (((Boolean) owner.correctFlags.get(position)).booleanValue()) {
                // Correct
                holder.markImage.setImageDrawable(owner.getNormalDrawable());
            } else {
                // Wrong
                holder.markImage.setImageDrawable(owner.getSelectedDrawable());
            }
        }

        return convertView;
    }

}
