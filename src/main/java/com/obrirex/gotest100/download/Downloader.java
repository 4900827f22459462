/*
 * Downloads a URL over HTTP GET into a file in the app's files area and reports progress as it
 * goes. download checks its arguments and needs a 200 status and a Content-Length header. It then
 * hands the response stream to writeToFile, which copies the bytes and succeeds only when the
 * count matches that length. Both methods log any exception and return false.
 */
package com.obrirex.gotest100.download;

import android.content.Context;

import com.obrirex.gotest100.log.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class Downloader {

	/**
	 * Copies ins in 512-byte chunks and calls listener with the running total and size after each
	 * chunk; for example, size 1200 gives callbacks at 512, 1024 and 1200.
	 */
	private static boolean writeToFile(Context ctx, InputStream ins, int size, String filePath, ProgressListener listener) {
		boolean result = false;
		FileOutputStream fout = null;
		byte[] buf = new byte[512];
		int cursor = 0;

		try {
			fout = ctx.openFileOutput(filePath, Context.MODE_WORLD_READABLE);

			for (;;) {
				int sz = ins.read(buf);
				if (sz <= 0) {
					break;
				}
				fout.write(buf, 0, sz);
				cursor += sz;

				if (listener != null) {
					listener.onProgress(cursor, size);
				}
			}

			// A stream shorter or longer than size leaves result false, even though the bytes were
			// already written to the file.
			if (cursor == size) {
				result = true;
			}
		} catch (Exception e) {
			Logger.logError("Got exception when to write %s: %s", filePath, e.toString());
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	public static boolean download(Context ctx, String url, String filePath, ProgressListener listener) {
		boolean result = false;
		InputStream ins = null;

		if (ctx == null || url == null || filePath == null) {
			return false;
		}

		try {
			// Issue GET resource from server by HTTP.
			HttpGet req = new HttpGet(url);
			HttpResponse rsp = new DefaultHttpClient().execute(req);

			if (rsp != null) {
				StatusLine sl = rsp.getStatusLine();
				if (sl != null && sl.getStatusCode() == HttpStatus.SC_OK) {
					int contentLen = 0;

					// If there is no Content-Length header, nothing is read and download returns
					// false.
					Header header = rsp.getLastHeader("Content-Length");
					if (header != null) {
						contentLen = Integer.parseInt(header.getValue());

						ins = rsp.getEntity().getContent();

						result = writeToFile(ctx, ins, contentLen, filePath, listener);
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("Got exception when to download %s: %s", url, e.toString());
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}
}
