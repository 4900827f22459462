package com.obrirex.gotest100.data.library;

import android.content.Context;

import com.obrirex.gotest100.ResourceIds;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for the question library files.
 */
public final class CipherHelper {
	/*
	 * Encrypt or decrypt a stream.
	 * @return 0 when success, -1 for errors
	 */
	public static int processStream(Cipher cipher, OutputStream os, InputStream is) {
		try {
			// The whole input is read into memory and handled in one doFinal call; the output
			// stream is flushed but left open for the caller to close.
			byte[] res = cipher.doFinal(readAll(is));
			
			if (res != null) {
				os.write(res);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	/*
	 * Create a cipher to decrypt
	 * AES key file is stored in resources
	 */
	public static Cipher createCipher() {
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES");
			
			final Context context = ApplicationEx.getAppContext();
			
			// Read key
			final InputStream is = context.getResources().openRawResource(ResourceIds.cipherKey);
			int n = -1;
			byte[] bytes = new byte[1024];
			final int limit = bytes.length;
			int count = 0;
			// Reads at most 1024 bytes and stops at end of stream or when the buffer is full, so a
			// longer key file is cut at 1024.
			while ((n = is.read(bytes, count, limit - count)) != -1 && (count += n) < limit)
				continue;
			is.close();
			byte[] key = new byte[count];
			System.arraycopy(bytes, 0, key, 0, count);
			
			// Save the decoded key to a temp file so it can be loaded as an object
			final String tmpKey = "tempkey";
			context.deleteFile(tmpKey);
			final OutputStream os = context.openFileOutput(tmpKey, Context.MODE_PRIVATE);
			// The key bytes are TEA-decoded and then reversed, in this order, before they form a
			// serialized key object.
			key = TeaDecoder.decrypt(key);
			TeaDecoder.reverse(key);
			os.write(key);
			// The bytes are written before loadKey opens the same file by name.
			os.flush();
			
			// Initialize
			cipher.init(Cipher.DECRYPT_MODE, CipherHelper.loadKey(tmpKey));
			// The temp file is removed once the cipher holds the key.
			context.deleteFile(tmpKey);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null, so callers must check before use.
			cipher = null;
		}
		return cipher;
	}
	
	/*
	 * Load aKey
	 * @param name can be stored in /data/data/{package}/files or expressed with absolute path
	 * @return null for errors
	 */
	private static SecretKeySpec loadKey(String name) {
		SecretKeySpec akey = null;
		ObjectInputStream is = null;
		try {
			// A leading '/' selects an absolute path, and other names are looked up in the app
			// files directory. An empty name throws here and yields null.
			if (name.charAt(0) != '/') {
				final Context context = ApplicationEx.getAppContext();
				final InputStream ins = context.openFileInput(name);
				is = new ObjectInputStream(new BufferedInputStream(ins));
			} else {
				final InputStream ins = new FileInputStream(name);
				is = new ObjectInputStream(new BufferedInputStream(ins));
			}
			
			final SecretKey key = (SecretKey) is.readObject();
			// Only the encoded bytes of the stored key are kept, rewrapped as an AES key.
			akey = new SecretKeySpec(key.getEncoded(), "AES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closed on both success and failure once the stream was opened.
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return akey;
	}
	
	/*
	 * Read all bytes of a stream and return it
	 * @return null for errors
	 */
	private static byte[] readAll(InputStream is) {
		byte[] res = null;
		try {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
			final byte[] buffer = new byte[1024];
			int count = -1;
			// Stops when read returns 0 or -1; the 100 KB capacity is only a starting size.
			while ((count = is.read(buffer)) > 0) {
				bos.write(buffer, 0, count);
			}
			res = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
