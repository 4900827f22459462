/*
 * Builds an ArrayList that holds the same object reference size times; a size of zero gives an
 * empty list.
 */
package com.obrirex.gotest100.log;

import java.util.ArrayList;

public final class ListUtils {
	public static ArrayList createFilledList(int size, Object filledObj) {
		ArrayList list = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			list.add(filledObj);
		}
		return list;
	}
}
