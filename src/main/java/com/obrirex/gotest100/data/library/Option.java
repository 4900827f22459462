/*
 * Holds one answer option read from an answer element: its label, text, optional picture path and
 * whether it is checked.
 */
package com.obrirex.gotest100.data.library;

/**
 * An answer option of a question.
 */
public final class Option {
	public String name = null;
	public String description = null;
	public String descriptionPic = null;
	public boolean checked = false;
	
	public final String toString() {
		return "name: " + name +
				'\n' + "description: " + description +
				'\n' + "checked: " + checked;
	}
}
