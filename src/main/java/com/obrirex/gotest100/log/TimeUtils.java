/*
 * Formats a duration in milliseconds as HH:MM:SS; for example, 3725000 becomes 01:02:05.
 */
package com.obrirex.gotest100.log;

public final class TimeUtils {
	public static String formatDuration(long duration) {
		long hours = duration / 1000;
		int secs = (int) (hours % 60);
		hours /= 60;
		int mins = (int) (hours % 60);
		hours /= 60;
		return String.format("%02d:%02d:%02d", (int) hours, mins, secs);
	}
}
