/*
 * Callback that receives the bytes written so far and the expected total during a download.
 */
package com.obrirex.gotest100.download;

public interface ProgressListener {
	void onProgress(int written, int total);
}
