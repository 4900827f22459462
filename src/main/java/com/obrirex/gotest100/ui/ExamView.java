/*
 * Shows one exam question at a time in an ExamActivity: its text and image, its options as reused
 * radio buttons or fresh check boxes, and, on request, the correct key with the explanation. The
 * shared state comes from getData: currentIndex is 1-based while questions and answers are
 * 0-based, so code reads position currentIndex - 1. initViews must run before any display method
 * because it binds every view, and initListeners then wires the three buttons to their listener
 * classes. Answers are stored as comma-joined option names, which containsAnswer and
 * showExplanation compare against.
 */
package com.obrirex.gotest100.ui;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.data.library.Option;
import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.log.ListUtils;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.storage.QuestionBank;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public final class ExamView extends BasePanel {

    // Option callbacks
    private ActionClickListener optionClickListener = new ActionClickListener(
            this);

    // Image callback
    private PreviewClickListener imageClickListener = new PreviewClickListener(
            this);

    // Question views
    private ViewGroup questionContainer;
    private TextView numberText;
    private TextView questionText;
    ImageView questionImage;

    // Option views
    private RadioGroup radioGroup;
    private LinearLayout checkboxContainer;
    /**
     * Option views are created on demand; radio buttons are kept for reuse across questions and
     * check boxes are made anew for each one. optionIndex counts how many the current question uses.
     */
    List checkBoxes = new LinkedList();
    List radioButtons = new LinkedList();
    private int optionIndex = 0;

    // Answer views
    ScrollView scrollView;
    private ImageView resultImage;
    private TextView answerText;
    private TextView explanationText;
    ImageView explanationImage;

    // Action views
    private Button prevButton;
    private Button nextButton;
    private Button checkButton;

    // Answer-checked flags
    ArrayList checkedFlags = null;

    // Context
    private float textSize;

    /**
     * Scratch buffer reused by saveAnswer and cleared at the start of each call.
     */
    StringBuilder answerBuilder = new StringBuilder();
    /**
     * Read once from resources; showExplanation puts it before the correct key.
     */
    private String correctPrefix;
    private String explanationPrefix;

    protected ExamView(ExamActivity activity) {
        super(activity);

        // Mode 2 keeps one Boolean per question, all false at the start, which showQuestion reads
        // to decide whether to show the explanation; in other modes checkedFlags stays null.
        if (activity.getTestMode() == 2) {
            checkedFlags = ListUtils.createFilledList(getData()
                    .getQuestionCount(), false);
        }

        correctPrefix = activity.getString(StringRes.correct_answer_prefix);
        // The trailing newline starts the explanation text on its own line.
        explanationPrefix = activity.getString(StringRes.explanation_prefix)
                + "\n";
    }

    /**
     * Fits a question bank picture into the width right of the question text's left edge:
     * container width minus that edge minus the right padding. Example: width 720, left 40,
     * padding 20 gives 660; a 1320x800 bitmap is scaled to 660 by 660*800/1320 = 400, keeping its
     * aspect, and multiplying first avoids integer truncation. Narrower bitmaps keep their size.
     * Loading errors reach the callers, which catch them.
     */
    private void loadImage(ImageView imageView, int questionId, String fileName) {
        final int padding = questionContainer.getPaddingRight();
        final int maxWidth = questionContainer.getWidth()
                - questionText.getLeft() - padding;

        imageView.setOnClickListener(imageClickListener);

        Bitmap bitmap = QuestionBank.getInstance()
                .getBank(QuestionBank.getBankId(questionId)).loadBitmap(fileName);
        if (bitmap.getWidth() > maxWidth) {
            // Width exceeds, need scale
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxWidth
                    * bitmap.getHeight() / bitmap.getWidth(), true);
        }

        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    // Store the checked options of the current question as its answer
    static void saveAnswer(ExamView panel) {
        int optionPosition = 0;
        int answerIndex = panel.getData().currentIndex - 1;
        Question question = (Question) panel.getData().questions
                .get(answerIndex);
        ArrayList options = question.options;
        int size = options.size();

        panel.answerBuilder.setLength(0);

        switch (question.type) {
        case 1:
        case 3: {
            // Single choice (types 1 and 3): the first checked radio among the first size buttons
            // gives the answer, matched to the option at the same position; the bound matters
            // because buttons kept from earlier questions can outnumber this question's options.
            Iterator iterator = panel.radioButtons.iterator();
            for (; optionPosition < size && iterator != null
                    && iterator.hasNext(); optionPosition++) {
                if (((RadioButton) iterator.next()).isChecked()) {
                    panel.answerBuilder.append(((Option) options
                            .get(optionPosition)).name);
                    break;
                }
            }
            break;
        }

        case 2: {
            // Multiple choice: every checked box adds its option name, comma-separated in option
            // order, so boxes for A and C give "A,C".
            Iterator iterator = panel.checkBoxes.iterator();
            for (; optionPosition < size && iterator != null
                    && iterator.hasNext(); optionPosition++) {
                if (((CheckBox) iterator.next()).isChecked()) {
                    if (panel.answerBuilder.length() != 0) {
                        panel.answerBuilder.append(",");
                    }
                    panel.answerBuilder.append(((Option) options
                            .get(optionPosition)).name);
                }
            }
            break;
        }

        // Other types record nothing, so their answer becomes null below.
        default:
            break;
        }

        // No selection is stored as null, not as an empty string, and containsAnswer finds no
        // option in it.
        if (panel.answerBuilder.length() > 0) {
            panel.getData().answers.set(answerIndex,
                    panel.answerBuilder.toString());
        } else {
            panel.getData().answers.set(answerIndex, null);
        }
    }

    private void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the views without removing them, so radio buttons can be shown again for the next
     * question.
     */
    private static void hideViews(List views) {
        for (Iterator iterator = views.iterator(); iterator != null
                && iterator.hasNext();) {
            View view = (View) iterator.next();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the stored answer at commas and looks for a token equal to key. Example: answer "A,C"
     * with key "C" gives true and with key "B" false; a null or empty answer or key gives false.
     */
    private static boolean containsAnswer(String key, String answer) {
        boolean flag = false;

        if (answer != null && answer.length() != 0 && key != null
                && key.length() != 0) {
            for (StringTokenizer st = new StringTokenizer(answer, ","); st
                    .hasMoreTokens();) {
                if (st.nextToken().equals(key)) {
                    flag = true;

                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Hides every option view, clears the radio selection and empties the check box list and its
     * container. Type 0 shows the radio group; any other value shows the check box container.
     */
    private void resetOptions(int layoutType) {
        optionIndex = 0;

        hideViews(radioButtons);
        hideViews(checkBoxes);
        // clearCheck unchecks the reused radio buttons so no earlier selection carries over.
        radioGroup.clearCheck();
        checkboxContainer.removeAllViews();
        // Check boxes are discarded here, so showQuestion creates new ones for each question.
        checkBoxes.clear();

        if (layoutType == 0) {
            radioGroup.setVisibility(View.VISIBLE);
            checkboxContainer.setVisibility(View.GONE);
        } else {
            // Multiple options
            checkboxContainer.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
        }
    }

    private void showExplanation(boolean showFlag) {
        if (showFlag) {
            // The key joins the names of options whose checked flag is set, in option order as
            // saveAnswer does, so the same set of choices gives the same string.
            StringBuilder answerStringBuilder = new StringBuilder();
            int answerIndex = getData().currentIndex - 1;
            Question question = (Question) getData().questions
                    .get(answerIndex);

            // Judge
            try {
                for (Iterator iter_option = question.options.iterator(); iter_option != null
                        && iter_option.hasNext();) {
                    Option option = (Option) iter_option.next();
                    if (option.checked) {
                        // Checked
                        if (answerStringBuilder.length() != 0) {
                            answerStringBuilder.append(",");
                        }
                        answerStringBuilder.append(option.name);
                    }
                }

                String answerChoose = (String) getData().answers
                        .get(answerIndex);
                Logger.logDebug("answerChoose = " + answerChoose
                        + " answerStringBuilder = "
                        + answerStringBuilder.toString());

                // Marks correct only for a non-empty key equal to the stored answer; a null answer
                // or a question with no keyed options gets the wrong mark. Example: key "A,C" with
                // answer "A,C" shows the normal drawable, with answer "A" the selected one.
                if ((answerStringBuilder.length() > 0)
                        && (answerStringBuilder.toString()
                                .equals(answerChoose))) {
                    // Correct
                    resultImage.setImageDrawable(getNormalDrawable());
                } else {
                    resultImage.setImageDrawable(getSelectedDrawable());
                }
                resultImage.setVisibility(View.VISIBLE);
            } finally {
                // do nothing
            }

            // The answer line appears only when a key exists, and the explanation text and picture
            // only when present; otherwise they stay hidden from the earlier reset.
            if (answerStringBuilder.length() > 0) {
                answerText.setText(correctPrefix + answerStringBuilder.toString());
                answerText.setVisibility(View.VISIBLE);
            }

            if (question.comment != null && question.comment.length() > 0) {
                explanationText.setText(explanationPrefix
                        + question.comment);
                explanationText.setVisibility(View.VISIBLE);
            }

            if (question.commentPic != null
                && question.commentPic.length() > 0) {
                // A picture that fails to load is skipped, and the text explanation still shows.
                try {
                    loadImage(explanationImage, question.id,
                            question.commentPic);
                } catch (Exception ex) {
                    // do nothing
                }
            }
        } else {
            // Hides all four answer views; showQuestion calls this first so one question's
            // explanation never carries over to the next.
            resultImage.setVisibility(View.GONE);
            answerText.setVisibility(View.GONE);
            explanationText.setVisibility(View.GONE);
            explanationImage.setVisibility(View.GONE);
        }
    }

    static void showPrevious(ExamView panel) {
        // At the first question a hint toast is shown instead of moving.
        if (panel.getData().currentIndex == 1) {
            panel.showToast(panel.getActivity().getString(
                    StringRes.first_question_hint));
        } else {
            panel.showQuestion(panel.getData().currentIndex - 1);
        }
    }

    static void showNext(ExamView panel) {
        // At the last question a toast is shown instead: mode 2 gets a plain hint, other modes a
        // message formatted with the button label and its action text.
        if (panel.getData().currentIndex == panel.getData().getQuestionCount()) {
            panel.showToast(panel.getActivity().getTestMode() == 2 ? panel
                    .getActivity().getString(StringRes.last_question_hint)
                    : panel.getActivity().getString(
                            StringRes.last_question_format,
                            panel.getActivity().getString(
                                    StringRes.default_button_label),
                            panel.getActivity().getString(
                                    StringRes.last_question_action)));
        } else {
            panel.showQuestion(panel.getData().currentIndex + 1);
        }
    }

    static void checkAnswer(ExamView panel) {
        // Shows the current question's explanation at once; no answer is saved by this call.
        panel.showExplanation(true);
    }

    // Interface to outside
    public final void showQuestion(int position) {
        // The position becomes currentIndex before anything below reads it.
        if (position >= 0 && position <= getData().getQuestionCount()) {
            getData().currentIndex = position;

            // Reset scroll view
            scrollView.fullScroll(ScrollView.FOCUS_UP);

            // Hide explanation
            showExplanation(false);

            // Set question number
            numberText.setText(Integer.toString(getData().currentIndex) + ".");

            int index = getData().currentIndex - 1;
            Question question = (Question) getData().questions
                    .get(index);

            // Set question text
            questionText.setText(question.description);

            // Set question image
            if (question.descriptionPic != null && question.descriptionPic.length() > 0) {
                try {
                    loadImage(questionImage, question.id, question.descriptionPic);
                } catch (Exception e) {
                    // Hidden like a question without one, so no earlier picture stays up.
                    questionImage.setImageDrawable(null);
                    questionImage.setVisibility(View.GONE);
                }
            } else {
                questionImage.setImageDrawable(null);
                questionImage.setVisibility(View.GONE);
            }

            // Set question layout based on type
            boolean singleChoice = false;
            // Types 1 and 3 use radio buttons and type 2 check boxes; the default marks single
            // choice and does not call resetOptions.
            switch (question.type) {
            case 1:
            case 3: {
                // Radio button options
                singleChoice = true;

                // Reset for single option
                resetOptions(0);

                break;
            }

            case 2: {
                // reset for multiple options
                resetOptions(1);

                break;
            }

            default:
                singleChoice = true;
            }

            // Set options
            for (Iterator iterator = question.options.iterator(); iterator != null
                    && iterator.hasNext();) {
                Option option = (Option) iterator.next();
                // Each option is checked when its name is a token of the saved answer, restoring
                // the earlier selection.
                String answer = (String) getData().answers.get(index);
                boolean isChecked = containsAnswer(option.name, answer);

                if (singleChoice) {
                    RadioButton radio;
                    String text = option.name + ". " + option.description;

                    // Radio buttons are created only when more are needed than exist; a 4-option
                    // question after a 5-option one reuses the first 4, and the fifth stays
                    // hidden.
                    if (optionIndex >= radioButtons.size()) {
                        // need new radio
                        radio = new RadioButton(getActivity());
                        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        radio.setOnClickListener(optionClickListener);

                        radioGroup.addView(radio);
                        radioButtons.add(radio);
                    } else {
                        radio = (RadioButton) radioButtons.get(optionIndex);
                    }

                    radio.setVisibility(View.VISIBLE);
                    radio.setText(text);
                    radio.setChecked(isChecked);
                    // Options can be changed only while the exam is unfinished.
                    radio.setClickable(getActivity().isUnfinished());

                    ++optionIndex;
                } else {
                    CheckBox checkBox;
                    String text = option.name + ". " + option.description;

                    // resetOptions has just emptied the check box list, so this branch always
                    // creates a new box.
                    if (optionIndex >= checkBoxes.size()) {
                        // need new checkbox
                        checkBox = new CheckBox(getActivity());
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        checkBox.setOnClickListener(optionClickListener);

                        checkboxContainer.addView(checkBox);
                        checkBoxes.add(checkBox);
                    } else {
                        checkBox = (CheckBox) checkBoxes.get(optionIndex);
                    }

                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(text);
                    checkBox.setChecked(isChecked);
                    checkBox.setClickable(getActivity().isUnfinished());

                    ++optionIndex;
                }
            }

            // Reports the question count to the activity each time a question is shown.
            getActivity().showCount(getData().getQuestionCount());

            // && binds tighter than ||, so checkedFlags is only read in mode 2, the only mode
            // where it exists. A finished exam always shows the explanation.
            if (getActivity().isFinished()
                    || (getActivity().getTestMode() == 2)
                    && (((Boolean) checkedFlags.get(getData().currentIndex - 1))
                            .booleanValue())) {
                // show explanation
                showExplanation(true);
            }
        }
    }

    public final void refreshView(boolean refreshFlag) {
        // Shows or hides the whole question area, sets the next button label by mode (alternate in
        // mode 2, default otherwise), then redraws the current question.
        setViewVisible(questionContainer, refreshFlag);

        switch (getActivity().getTestMode()) {
        case 2: {
            nextButton.setText(StringRes.alternate_button_label);

            break;
        }

        default: {
            nextButton.setText(StringRes.default_button_label);

            break;
        }
        }

        showQuestion(getData().currentIndex);
    }

    // Override methods of BasePanel

    @Override
    protected final void initViews() {
        // Binds every view the display methods use; it must run before showQuestion.
        questionContainer = (ViewGroup) getActivity()
                .findViewById(IdRes.question_container);

        scrollView = (ScrollView) getActivity()
                .findViewById(IdRes.scroll_view);

        numberText = (TextView) getActivity()
                .findViewById(IdRes.number_text);
        questionText = (TextView) getActivity()
                .findViewById(IdRes.question_text);
        questionImage = (ImageView) getActivity().findViewById(
                IdRes.question_image);

        radioGroup = (RadioGroup) getActivity().findViewById(
                IdRes.radio_group);
        checkboxContainer = (LinearLayout) getActivity().findViewById(
                IdRes.checkbox_container);

        resultImage = (ImageView) getActivity()
                .findViewById(IdRes.result_image);
        answerText = (TextView) getActivity().findViewById(
                IdRes.correct_answer_text);
        explanationText = (TextView) getActivity().findViewById(
                IdRes.explanation_text);
        explanationImage = (ImageView) getActivity().findViewById(
                IdRes.explanation_image);

        prevButton = (Button) getActivity().findViewById(IdRes.prev_button);
        nextButton = (Button) getActivity().findViewById(IdRes.next_button);
        checkButton = (Button) getActivity().findViewById(
                IdRes.check_button);

        // getTextSize returns pixels. This value is later passed to setTextSize, in pixels, for
        // every option view.
        textSize = questionText.getTextSize() - 2;
    }

    @Override
    protected final void initListeners() {
        // The previous, check and next buttons each get their own listener bound to this panel.
        prevButton.setOnClickListener(new PrimaryClickListener(this));

        checkButton.setOnClickListener(new SecondaryClickListener(this));

        nextButton.setOnClickListener(new PageNavClickListener(this));
    }
}
