package com.obrirex.gotest100.data.library;

/**
 * Source of a question group.
 */
public interface QuestionGroupProvider {
	/**
	 * @return question group, null if failed
	 */
	QuestionGroup load();
}
