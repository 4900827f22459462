/*
 * ModuleProvider.getInstance falls back to this provider; its inherited queryModule returns null
 * for every type.
 */
package com.obrirex.gotest100.ext;

public final class NoopModule extends ModuleProvider{
}
