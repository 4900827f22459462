/*
 * One repository entry that links an item id to a question bank id and keeps its owning category.
 */
package com.obrirex.gotest100.exam.config;

import com.obrirex.gotest100.storage.QuestionBank;

public final class ExamItem {

	private String title = null;
	private int id;
	private int libId;
	private ExamCategory category = null;

	public ExamItem(int id, int libId, ExamCategory category) {
		super();
		this.id = id;
		this.libId = libId;
		this.category = category;
	}

	public final String getTitle() {
		// The title is fetched lazily from QuestionBank by libId and cached. If the lookup throws,
		// an empty string is returned and nothing is cached, so the next call tries again.
		if (null == title) {
			try {
				title = QuestionBank.getInstance().getBank(libId).name;
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return title;
	}

	public final int getId() {
		return this.id;
	}
	
	public final int getLibId() {
		return this.libId;
	}
}
