/*
 * Decrypts a byte array with the TEA block cipher and the fixed 128-bit key in KEY, then drops a
 * leading prefix whose length is the first decrypted byte; reverse flips an array in place.
 */
package com.obrirex.gotest100.data.library;

/**
 * TEA algorithm
 */
public final class TeaDecoder {
	private static final int[] KEY;
	
	/*
	 * Value for KEY[]
	 */
	static {
		KEY = new int[4];
		KEY[0] = 0x00000000;
		KEY[1] = 0x00000000;
		KEY[2] = 0x00000000;
		KEY[3] = 0x00000000;
	}
	
	/**
	 * Widens a byte to 0..255, for example -1 becomes 255, so shifted bytes carry no sign bits.
	 */
	private static int toUnsigned(byte i) {
		int b = (int) i;
		return (b < 0) ? (b + 0x100) : b;
	}
	
	/*
	 * Decrypt bytes
	 */
	public static byte[] decrypt(byte[] in) {
		int n = in.length;
		byte[] out = new byte[n];
		
		for (int i = 0; i < n; i += 8) {
			int[] k = KEY; // Key
			
			// Divide into big-endian uints, starting at the current block
			int[] v = new int[in.length >> 2];
			int count = 0;
			// Packs the bytes from position i onward as big-endian ints, four bytes each, so the
			// remaining length must be a multiple of four.
			for (int j = i; j < n; j += 4, count++) {
				v[count] = toUnsigned(in[j + 3]) | (toUnsigned(in[j + 2]) << 8)
						| (toUnsigned(in[j + 1]) << 16) | (in[j] << 24);
			}
			
			// Decode
			int y = v[0], z = v[1], sum = 0xC6EF3720, delta = 0x9E3779B9, n32 = 32;
			// Runs 32 rounds backwards: sum starts at 32 times delta and drops by delta each
			// round, undoing the encryption rounds in reverse order.
			while (n32-- > 0) {
				z -= (y << 4) + k[2] ^ y + sum ^ (y >> 5) + k[3];
				y -= (z << 4) + k[0] ^ z + sum ^ (z >> 5) + k[1];
				sum -= delta;
			}
			v[0] = y;
			v[1] = z;
			
			// Recover uints to big-endian bytes
			byte[] j = new byte[v.length << 2];
			count = 0;
			for (int u = 0; u < j.length; u += 4, count++) {
				j[u + 3] = (byte) (v[count] & 0xFF);
				j[u + 2] = (byte) (v[count] >> 8 & 0xFF);
				j[u + 1] = (byte) (v[count] >> 16 & 0xFF);
				j[u] = (byte) (v[count] >> 24 & 0xFF);
			}
			
			// Copy to output
			System.arraycopy(j, 0, out, i, 8);
		}
		
		// Example: if the first decrypted byte is 3, the result is the decrypted bytes from index
		// 3 on, which is n minus 3 bytes.
		final byte begin = out[0]; // Offset of the payload in the decrypted bytes
		byte[] validOut = new byte[in.length - begin];
		System.arraycopy(out, begin, validOut, 0, validOut.length);
		return validOut;
	}
	
	/*
	 * Reverse bytes
	 */
	public static void reverse(byte[] array) {
		int length = array.length;
		
		// Swaps pairs from both ends toward the middle; with an odd length the centre byte stays
		// where it is.
		for (int i = 0; i < length / 2; i++) {
			byte temp = array[i];
			array[i] = array[length - i - 1];
			array[length - i - 1] = temp;
		}
	}
}
