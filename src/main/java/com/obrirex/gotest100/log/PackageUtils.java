/*
 * Returns this app's version name from the package manager, or null when the context is null or
 * the lookup fails.
 */
package com.obrirex.gotest100.log;

import android.content.Context;

public final class PackageUtils {
	public static String getVersionName(Context ctx) {
		String versionName = null;
		
		if (ctx != null) {
			 try {
				 versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			} catch (Exception e) {
			}
		}
		
		return versionName;
	}
}
