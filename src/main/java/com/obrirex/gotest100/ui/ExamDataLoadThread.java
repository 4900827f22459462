/*
 * Fills an ExamActivity's titles, timing and TestSession on a worker thread according to testType,
 * then signals activity.handler through HandlerUtils.sendFinishMessage. Type 0 builds a timed
 * simulation from picked questions, and type 1 loads one question bank for a category item. Type 2
 * restores the state that SaveExamStateThread stored. The finish message is sent for every type,
 * including unknown ones that set nothing.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.exam.config.ExamCategory;
import com.obrirex.gotest100.exam.config.SimulationCategory;
import com.obrirex.gotest100.storage.QuestionBank;
import com.obrirex.gotest100.storage.TestSession;
import com.obrirex.gotest100.log.HandlerUtils;
import com.obrirex.gotest100.log.Logger;

import java.util.ArrayList;

final class ExamDataLoadThread extends Thread {

    private ExamActivity activity;

    ExamDataLoadThread(ExamActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList question_list;
        QuestionBank db = QuestionBank.getInstance();
        switch (activity.testType) {
        case 0: {
            SimulationCategory simulation = activity.dataManager.getExamData().findSimulation(activity.categoryId);
            activity.mainTitle = activity.getString(StringRes.examTitle);
            activity.secondaryTitle = "(" + simulation.getTitle() + ")";
            // Simulation time is in minutes; for example, 45 becomes 45 * 60 * 1000 = 2,700,000
            // ms, and a fresh exam starts with all of it left.
            activity.timeLimit = simulation.getTime() * 60 * 1000;
            activity.initialTimeLeft = activity.timeLimit;
            question_list = db.pickQuestions(activity.dataManager.getExamData().findSimulation(activity.categoryId)
                    .getItems().iterator());
            // If no questions come back, resultStore keeps whatever it held before.
            if (question_list != null) {
                activity.resultStore = new TestSession(question_list);
            }
            break;
        }
        case 1: {
            ExamCategory category = activity.dataManager.getExamData().findCategory(activity.categoryId);
            activity.mainTitle = category.findItemById(activity.itemId).getTitle();
            activity.secondaryTitle = "(" + category.getName() + ")";

            // The item's library id selects a whole bank, and that bank's question list becomes
            // the session.
            question_list = db.getBank(category.findItemById(activity.itemId).getLibId()).questions;
            if (question_list != null) {
                activity.resultStore = new TestSession(question_list);
            }
            break;
        }
        case 2: {
            // These keys and the "exam_activity" file match the ones SaveExamStateThread writes;
            // the exam title string is the fallback for both titles.
            activity.mainTitle = activity.getSharedPreferences("exam_activity", 0).getString(
                    "saved_exam_main_title", activity.getString(StringRes.examTitle));
            activity.secondaryTitle = activity.getSharedPreferences("exam_activity", 0).getString(
                    "saved_exam_secondary_title", activity.getString(StringRes.examTitle));
            activity.testMode = activity.getSharedPreferences("exam_activity", 0).getInt("saved_exam_mode", 0);
            // Time values are read only for mode 0, the timed mode, and default to 0 when absent.
            if (activity.testMode == 0) {
                try {
                    activity.timeLimit = activity.getSharedPreferences("exam_activity", 0).getLong(
                            "saved_exam_time_limit", 0L);
                    activity.initialTimeLeft = activity.getSharedPreferences("exam_activity", 0).getLong(
                            "saved_exam_time_left", 0L);
                } catch (Exception e) {
                }
            }
            // The session is created with no list and then filled by restore().
            activity.resultStore = new TestSession(null);
            activity.resultStore.restore();
            Logger.logDebug("Restored: mTitle:%s, mMode:%d, mTimeLimit:%d, mTimeLeftInit:%d", activity.mainTitle,
                    activity.testMode, activity.timeLimit / 1000L, activity.initialTimeLeft / 1000L);
            break;
        }
        default:
            break;
        }
        HandlerUtils.sendFinishMessage(activity.handler);
    }
}
