/*
 * Helpers for files in the app's internal files directory: one builds an absolute path and one
 * deletes a file, returning false when either argument is null.
 */
package com.obrirex.gotest100.log;

import android.content.Context;

public final class FileUtils {
	public static String getFilePath(Context context, String path) {
		return new StringBuilder(context.getFilesDir().getAbsolutePath()).append("/").append(path).toString();
	}

	public static boolean deleteFile(Context ctx, String filepath) {
		if (ctx != null && filepath != null) {
			return ctx.deleteFile(filepath);
		}

		return false;
	}
}
