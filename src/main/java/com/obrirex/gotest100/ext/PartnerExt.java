/*
 * Provider loaded by reflection in ModuleProvider.getInstance; it ignores the context, returns the
 * PointsManager instance for type 3 and returns null otherwise.
 */
package com.obrirex.gotest100.ext;

import android.content.Context;

import com.obrirex.gotest100.PointsManager;

public class PartnerExt extends ModuleProvider {
	public PartnerExt(Context context) {
	}

	@Override
	public BaseModule queryModule(int moduleType) {
		BaseModule module = null;
		switch (moduleType) {
		case 3:
			module = PointsManager.getInstance();
			break;
		}
		return module;
	}
}
