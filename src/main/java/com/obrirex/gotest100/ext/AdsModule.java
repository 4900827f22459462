/*
 * Base for banner ad modules: it holds a settable ModuleListener and declares abstract status and
 * view accessors.
 */
package com.obrirex.gotest100.ext;

import android.view.View;

public abstract class AdsModule extends BaseModule{
	private ModuleListener listener = null;

	public final void setListener(ModuleListener listener) {
		this.listener = listener;
	}
	
	public abstract int getStatus();
	
	public abstract View getView();
}
