package com.obrirex.gotest100.data.library;

import android.content.Context;

import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;

/**
 * Base for question group sources read from a resource, an asset or a file.
 */
public abstract class AbstractQuestionGroupSource implements QuestionGroupProvider {
	private int resId = 0;
	private String path = null;
	private String tempFileName = "temp";
	private boolean isAsset = false;
	
	/**
	 * resId stays 0, so openSource takes the asset branch for sources built this way.
	 */
	protected AbstractQuestionGroupSource(String path) {
		this.path = path;
		isAsset = true;
	}
	
	/*
	 * Open a stream for the resource.
	 * Errors are rethrown as RuntimeException.
	 * @return null when no source is set, and the caller should check it
	 */
	protected final InputStream openSource() {
		try {
			// A non-zero resource id wins over path.
			if (resId != 0) {
				return ApplicationEx.getAppContext().getResources().openRawResource(resId);
			} else if (path != null) {
				InputStream fis = null;
				if (!isAsset) {
					// Not using context or asset
					fis = new FileInputStream(path);
				} else /* assets file */ {
					fis = ApplicationEx.getAppContext().getAssets().open(path);
				}
				return fis;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rewrapped unchecked, so the failure reaches the caller's catch instead of returning
			// null.
			throw new RuntimeException(e);
		}
	}
	
	/*
	 * Decrypt the source into a temp file and open a stream for it.
	 * The temp file should be deleted with deleteTempFile() afterwards.
	 * @return null for errors, and the caller should check it
	 */
	protected final InputStream openDecrypted() {
		final InputStream is = openSource();
		InputStream decryptedResult = null;
		
		// With no source set, null is returned without creating the temp file.
		if (is != null) {
			final Context context = ApplicationEx.getAppContext();
			final Cipher cipher = CipherHelper.createCipher();
			try {
				// Every source writes the same private file name, so two loads must not run at the
				// same time.
				final FileOutputStream os = context.openFileOutput(tempFileName,
						Context.MODE_PRIVATE);
				final long started = System.currentTimeMillis();
				final int result = CipherHelper.processStream(cipher, os, is);
				Logger.logDebug("decrypt " + (System.currentTimeMillis() - started));
				// Both streams are closed before the temp file is reopened for reading.
				os.close();
				is.close();
				// A failed decryption, or no cipher, leaves a file that is not the library.
				if (0 == result) {
					decryptedResult = context.openFileInput(tempFileName);
				}
			} catch (Exception e) {
				// On failure null is returned and the temp file may remain until deleteTempFile
				// runs.
				e.printStackTrace();
			}
		}
		
		return decryptedResult;
	}
	
	/*
	 * Delete temp file
	 */
	protected final void deleteTempFile() {
		// Returns quietly when no temp file exists.
		ApplicationEx.getAppContext().deleteFile(tempFileName);
	}
}
