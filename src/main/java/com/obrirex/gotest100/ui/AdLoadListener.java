/*
 * Holds an AdManager for a ModuleCallback implementation that declares no methods of its own.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.ext.ModuleCallback;

final class AdLoadListener implements ModuleCallback
{
    private AdManager manager;

    AdLoadListener(final AdManager manager)
    {
        super();
        
        this.manager = manager; 
    }
}
