/*
 * Scores an exam on a background thread and reports back through the panel's handler. For each
 * question it builds the keyed answer from the checked options, compares it with the recorded
 * answer, sets correctFlags and adds the question's score. It then takes as the label the name of
 * the first score rate whose inclusive range holds the total.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.data.library.Option;
import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.exam.config.ScoreRate;
import com.obrirex.gotest100.log.HandlerUtils;

import java.util.Iterator;

final class ScoreThread extends Thread {
    // fields
    private ExamPanel owner = null;

    ScoreThread(ExamPanel owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {
        // Count score
        int answerIndex = 0;
        StringBuilder correctStringBuilder = new StringBuilder();
        for (Iterator iter_question = owner.getData().questions.iterator(); iter_question != null
                && iter_question.hasNext();) {
            Question question = (Question) iter_question.next();
            // The builder is reused, so it is emptied for each question.
            correctStringBuilder.setLength(0);
            for (Iterator iter_option = question.options.iterator(); iter_option != null
                    && iter_option.hasNext();) {
                Option option = (Option) iter_option.next();
                if (option.checked) {
                    // Checked
                    if (correctStringBuilder.length() != 0) {
                        correctStringBuilder.append(",");
                    }
                    correctStringBuilder.append(option.name);
                }
            }

            String answerChoose = (String) owner.getData().answers
                    .get(answerIndex);

            // Example: with options A and C keyed the key is "A,C"; an answer of "A,C" adds the
            // question's score, while "C,A" or null does not.
            if ((correctStringBuilder.length() > 0)
                    && (correctStringBuilder.toString().equals(answerChoose))) {
                // Correct
                owner.correctFlags.set(answerIndex, true);
                // Adds onto whatever owner.score already holds; nothing here resets it first.
                owner.score += question.score;
            } else {
                owner.correctFlags.set(answerIndex, false);
            }
            ++answerIndex;
        }

        for (Iterator iter_rate = owner.getActivity().getDataManager()
                .getExamData().getScoreRates().iterator(); iter_rate != null
                && iter_rate.hasNext();) {
            ScoreRate rate = (ScoreRate) iter_rate.next();
            // Both bounds are inclusive: with rates 0-59 and 60-100, a score of 60 takes the
            // second name; if no rate matches, label is left unchanged.
            if (owner.score >= rate.getStart() && owner.score <= rate.getEnd()) {
                // Need label
                owner.label = rate.getName();

                break;
            }
        }

        // Sent only after score and label are final, so the handler reads complete results.
        HandlerUtils.sendFinishMessage(owner.handler);
    }
}
