/*
 * Publishes the application context and a debuggable flag through static getters, for code with no
 * Context of its own such as ModuleProvider.getInstance. Both getters return their defaults, null
 * and false, until onCreate has run.
 */
package com.obrirex.gotest100.ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obrirex.gotest100.log.Logger;

public class ApplicationEx extends Application {
	private static Context appContext = null;
	private static boolean debugEnabled = false;
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// FLAG_DEBUGGABLE is one bit of the flags mask, so a nonzero AND means the build is
		// debuggable.
		debugEnabled = ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		Logger.logDebug("flag " + appContext.getApplicationInfo().flags + ", m_debugEnabled = " + debugEnabled);
		Logger.logDebug(getClass().getName() + ".onCreate");
	}
	
	@Override
	public void onTerminate() {
		Logger.logDebug(getClass().getName() + ".onTerminate");
		super.onTerminate();
	}
}
