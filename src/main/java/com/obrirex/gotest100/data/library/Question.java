/*
 * Holds one parsed question with its answer options; questions sort by id, and two are equal when
 * both id and flag match.
 */
package com.obrirex.gotest100.data.library;

import java.util.ArrayList;

/**
 * A question of a question group.
 */
public final class Question implements Comparable {
	public int id = 0;
	/**
	 * Set from the question element's id attribute; QuestionGroup.findQuestion looks questions up
	 * by this value, not by id.
	 */
	public int localId = 0;
	public int type = 0;
	public int score = 0;
	public String description = null;
	public String comment = null;
	
	public int flag = 0;
	public String descriptionPic = null;
	public String commentPic = null;
	public ArrayList options = new ArrayList();
	
	/**
	 * Orders by id ascending, and a null argument gives 1. Example: this.id 5 against q.id 3 gives
	 * 1, and against 7 gives -1.
	 */
	public final int compareTo(Object o) {
		final Question q = (Question) o;
		if (q == null || q.id < id) {
			return 1;
		} else if (q.id == id) {
			return 0;
		} else {
			return -1;
		}
	}
	
	/**
	 * localId, text and options play no part; hashCode mixes the same two fields, so equal
	 * questions hash alike.
	 */
	public final boolean equals(Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else {
			final Question question = (Question) obj;
			return id == question.id && flag == question.flag;
		}
	}
	
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + flag;
		return result;
	}
	
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("id: ").append(id).append('\n')
				.append("type: ").append(type).append('\n')
				.append("score: ").append(score).append('\n')
				.append("description: ").append(description).append('\n')
				.append("m_descptionpic: ").append(descriptionPic).append('\n')
				.append("comment: ").append(comment).append('\n')
				.append("m_commentpic: ").append(commentPic).append('\n');
		// Adds one line per option with its name, description and checked flag; each element is
		// cast to Option, so the list must hold only Option objects.
		final int size = options.size();
		for (int i = 0; i < size; i++) {
			final Option option = (Option) options.get(i);
			sb.append(option.name).append(". ").append(option.description).append(". (")
					.append(option.checked).append(')').append('\n');
		}
		return sb.toString();
	}
}
