/*
 * Empty listener type stored by FullAdsModule.setListener; it declares no callbacks.
 */
package com.obrirex.gotest100.ext;

public interface FullAdsListener {
}
