package com.obrirex.gotest100.download;

public interface ProgressListener {
	void onProgress(int total, int sz); // 'total' is the byte count written so far, 'sz' the whole content length.
}
