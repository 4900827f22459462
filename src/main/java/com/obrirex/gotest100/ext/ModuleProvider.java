package com.obrirex.gotest100.ext;

import android.content.Context;

import com.obrirex.gotest100.ui.ApplicationEx;

import java.lang.reflect.Constructor;

public class ModuleProvider {
	private static ModuleProvider instance = null;
	
	// The ads module is queried, but never handed out
	public static AdsModule getAdsModule() {
		ModuleProvider provider = getInstance();
		provider.queryModule(1);
		return null;
	}
	
	// The full-screen ads module is queried, but never handed out
	public static FullAdsModule getFullAdsModule() {
		ModuleProvider provider = getInstance();
		provider.queryModule(2);
		return null;
	}
	
	public static AppWallModule getAppWallModule() {
		ModuleProvider provider = getInstance();
		BaseModule module = provider.queryModule(3);
		
		// A type 3 module that is not an AppWallModule is dropped, so the cast below cannot throw.
		if(null == module || ! (module instanceof AppWallModule)) {
			module = null;
		}
		return (AppWallModule) module;	
	}
	
	// Loads the partner extension by reflection, falling back to a provider without modules
	public static ModuleProvider getInstance() {
		// The first call decides, once, between PartnerExt and NoopModule; later calls reuse that
		// choice.
		if(null == instance) {
			try {
				Class<?> clazz = Class.forName("com.obrirex.gotest100.ext.PartnerExt");
				Constructor<?> ctor = clazz.getConstructor(Context.class);
				// The context is null until ApplicationEx.onCreate has run.
				instance = (ModuleProvider) ctor.newInstance(ApplicationEx.getAppContext());
			} catch (Exception e) {
				e.printStackTrace();
				instance = new NoopModule();
			}
		}
		return instance;
	}
	
	/**
	 * Base answer for every type is no module; subclasses override per type.
	 */
	public BaseModule queryModule(int moduleType) {
		return null;
	}
}
