package com.obrirex.gotest100.log;

import java.util.ArrayList;

public final class ListUtils {
	public static ArrayList createFilledList(int size, Object filledObj) {
		ArrayList answers = new ArrayList<String>(size);
		for (int i = 0; i < size; i++) {
			answers.add(filledObj);
		}
		return answers;
	}
}
