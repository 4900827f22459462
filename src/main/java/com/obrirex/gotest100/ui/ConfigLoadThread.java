/*
 * Builds the main menu's option list on a background thread. It parses config.xml, initialises the
 * question bank, adds one entry per simulation and one per exam category, then appends the fixed
 * entries. Last, it sends message 0 to the activity's handler. Every item is added to
 * activity.items before that message, so the handler sees a complete list.
 */
package com.obrirex.gotest100.ui;

import android.graphics.drawable.Drawable;

import com.obrirex.gotest100.DrawableRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.exam.config.ExamCategory;
import com.obrirex.gotest100.exam.config.ExamData;
import com.obrirex.gotest100.exam.config.SimulationCategory;
import com.obrirex.gotest100.storage.QuestionBank;
import com.obrirex.gotest100.log.Logger;

import java.io.InputStream;
import java.util.Iterator;

final class ConfigLoadThread extends Thread {
    private MainActivity activity;

    ConfigLoadThread(MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean loaded = false;
        // Lowest priority keeps the parsing from competing with the UI thread.
        setPriority(MIN_PRIORITY);
        try {
            loaded = activity.configLoader.load(activity.getAssets().open("config.xml"));
            if (loaded) {
                // A parsed config still counts as a failure unless the question bank's init
                // returns 0.
                if (QuestionBank.getInstance().init() != 0) {
                    loaded = false;
                }
            }
        } catch (Exception e) {
            Logger.logError("Got exception when to parse configure file: error = " + e.toString());
        }
        if (!loaded) {
            Logger.logError("Failed to configure file");
        } else {
            ExamData data = activity.configLoader.getExamData();
            Iterator<SimulationCategory> it = data.getSimulations().iterator();
            OptionItem optionItem;
            while (it != null) {
                if (!it.hasNext()) {
                    break;
                }
                SimulationCategory sc = it.next();
                try (InputStream icon = activity.getAssets().open(sc.getIcon())) {
                    // Type 5 marks a simulation entry, with its SimulationCategory carried as the
                    // payload; an entry whose icon asset can't be opened is left out.
                    optionItem = new OptionItem(5, sc.getTitle(),
                            Drawable.createFromStream(icon, null), sc);
                    activity.items.add(optionItem);
                } catch (Exception e2) {
                }
            }
            Iterator<ExamCategory> it2 = data.getCategories().iterator();
            while (it2 != null) {
                if (!it2.hasNext()) {
                    break;
                }
                ExamCategory ec = it2.next();
                try (InputStream icon = activity.getAssets().open(ec.getIcon())) {
                    // Type 6 marks an exam category entry, carrying its ExamCategory.
                    optionItem = new OptionItem(6, ec.getName(),
                            Drawable.createFromStream(icon, null), ec);
                    activity.items.add(optionItem);
                } catch (Exception e2) {
                }
            }
        }

        // The fixed entries are added whether or not loading worked, in the order 2, 0, 1, then 7
        // if there is an app wall, then 3, 4.
        activity.items.add(new OptionItem(2, StringRes.optionTitle2, DrawableRes.optionIcon2));
        activity.items.add(new OptionItem(0, StringRes.optionTitle0, DrawableRes.optionIcon0));
        activity.items.add(new OptionItem(1, StringRes.optionTitle1, DrawableRes.optionIcon1));
        if (AdManager.hasAppWall()) {
            activity.items.add(new OptionItem(7, StringRes.appWallTitle, DrawableRes.appWallIcon));
        }
        activity.items.add(new OptionItem(3, StringRes.optionTitle3, DrawableRes.optionIcon3));
        activity.items.add(new OptionItem(4, StringRes.optionTitle4, DrawableRes.optionIcon4));

        if (!loaded) {
            // On failure the activity's config loader is cleared before the handler is signalled.
            MainActivity.clearConfigLoader(activity);
        }
        activity.handler.sendEmptyMessage(0);
    }
}
