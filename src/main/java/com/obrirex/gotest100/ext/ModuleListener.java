/*
 * Empty listener type stored by AdsModule.setListener; it declares no methods.
 */
package com.obrirex.gotest100.ext;

public interface ModuleListener {
}
