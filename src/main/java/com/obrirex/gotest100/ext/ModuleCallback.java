/*
 * Empty callback type stored by AppWallModule.setCallback; it declares no methods.
 */
package com.obrirex.gotest100.ext;

public interface ModuleCallback {
}
