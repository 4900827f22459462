/*
 * Module listener holding the AdManager that registered it in getInstance; it declares no methods
 * of its own.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.ext.ModuleListener;

final class AdsModuleListener implements ModuleListener {
    // fields
    private AdManager adManager = null;

    AdsModuleListener(AdManager adManager) {
        super();

        this.adManager = adManager;
    }
}
