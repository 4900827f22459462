/*
 * Base for full-screen ad modules: a settable FullAdsListener, three preset integer fields and an
 * abstract status.
 */
package com.obrirex.gotest100.ext;

public abstract class FullAdsModule extends BaseModule{
	private int unsetValue = -1;
	
	private int zeroValue = 0;
	
	private int oneValue = 1;
	
	private FullAdsListener listener = null;
	
	public final void setListener(FullAdsListener listener) {
		this.listener = listener;
	}
	
	
	public abstract int getStatus();

}
