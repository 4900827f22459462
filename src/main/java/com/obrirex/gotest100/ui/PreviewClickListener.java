/*
 * Opens ImagePreviewActivity for the question picture or explanation picture of the current
 * question, whichever the user tapped on an ExamView.
 */
package com.obrirex.gotest100.ui;

import android.content.Intent;
import android.view.View;

import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.data.library.QuestionGroup;
import com.obrirex.gotest100.storage.QuestionBank;

final class PreviewClickListener implements View.OnClickListener 
{
    private ExamView panel;

    PreviewClickListener(final ExamView panel)
    {
        this.panel = panel;
    }

    public final void onClick(final View view)
    {
        // currentIndex is one-based here: at index 3 the question is questions.get(2). The
        // question's id picks the bank whose resolvePath turns the picture name into an asset
        // path.
        final Question question = (Question)this.panel.getData().questions.get(this.panel.getData().currentIndex - 1);
        final QuestionGroup library = QuestionBank.getInstance().getBank(QuestionBank.getBankId(question.id));
        
        final String assetImage;
        if(view.equals(this.panel.questionImage))
        {
            assetImage = library.resolvePath(question.descriptionPic);
        }
        else if(view.equals(this.panel.explanationImage))
        {
            assetImage = library.resolvePath(question.commentPic);
        }
        else
        {
            // Any other view gets no image, and nothing is started.
            assetImage = null;
        }
        
        if(assetImage != null)
        {
            Intent intent = new Intent(this.panel.getActivity(), ImagePreviewActivity.class);
            intent.putExtra("assetImage", assetImage);
            this.panel.getActivity().startActivity(intent);
        }
    }

}
