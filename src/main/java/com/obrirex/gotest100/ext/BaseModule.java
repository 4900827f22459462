/*
 * Empty common supertype that ModuleProvider.queryModule returns modules as.
 */
package com.obrirex.gotest100.ext;

public abstract class BaseModule {
}
