/*
 * Base for app-wall modules, which ModuleProvider.getAppWallModule returns when the type-3 module
 * is one; it holds a settable callback and declares context-based status, availability,
 * visibility, count and priority queries.
 */
package com.obrirex.gotest100.ext;

import android.content.Context;

public abstract class AppWallModule extends BaseModule{
	private ModuleCallback callback = null;
	
	public final void setCallback(ModuleCallback callback) {
		this.callback = callback;
	}
	
	public abstract int getStatus();
	
	public abstract boolean isAvailable(Context context);
	
	public abstract boolean isVisible(Context context);
	
	public abstract int getItemCount(Context context);
	
	public abstract int getPriority(Context context);
}
