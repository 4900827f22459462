/*
 * Holds one parsed library and its questions, and finds pictures in an asset folder named after
 * the group id, so id must be set before any picture path is built.
 */
package com.obrirex.gotest100.data.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A question library: its id, name, description and questions.
 */
public final class QuestionGroup {
	public int id = 0;
	public String name = null;
	public String description = null;
	
	public ArrayList questions = new ArrayList();
	
	/**
	 * Example: id 12 gives repos/pic/12/, so a relative name a.png resolves to repos/pic/12/a.png.
	 */
	private String picDir() {
		return "repos/pic/" + id + '/';
	}
	
	public final String resolvePath(String relative) {
		return picDir() + relative;
	}
	
	/**
	 * Opens the picture from the app assets and decodes it; returns null when the asset cannot be
	 * opened or decoding fails.
	 */
	public final Bitmap loadBitmap(String relative) {
		String file = picDir() + relative;
		Logger.logDebug(file);
		Bitmap bitmap = null;
		try (InputStream stream = ApplicationEx.getAppContext().getAssets().open(file)) {
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * First tries the list position equal to the requested id, which matches when questions were
	 * added in localId order from 0; an out-of-range index throws and is caught. A linear scan by
	 * localId then runs and returns null if nothing matches.
	 */
	public final Question findQuestion(int id) {
		Question resQuestion = null;
		
		// Try the list index first, return it if the id matches
		try {
			resQuestion = (Question) questions.get(id);
			if (resQuestion.localId == id)
				return resQuestion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Otherwise iterate all
		final Iterator iter = questions.iterator();
		boolean found = false;
		while (iter.hasNext()) {
			if ((resQuestion = ((Question) iter.next())).localId == id) {
				found = true;
				break;
			}
		}
		if (!found)
			resQuestion = null;
		
		return resQuestion;
	}
}
