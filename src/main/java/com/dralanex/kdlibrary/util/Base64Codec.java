/*
 * Converts bytes to standard Base64 text with '=' padding and back, using the alphabet A–Z, a–z,
 * 0–9, '+', '/'. Encoding works on a zero-padded copy of the input, while decoding rewrites its
 * input array in place.
 */
package com.dralanex.kdlibrary.util;

public class Base64Codec {

	public final static String encode(byte[] x) {
		if (x == null)
			return null;

		// Two spare zero bytes let the last group read save[i+1] and save[i+2] past the input's
		// end. The output length is ((n+2)/3)*4, so n=1 or n=2 gives 4 chars.
		byte save[] = new byte[2 + (x.length)];
		System.arraycopy(x, 0, save, 0, x.length);

		byte[] dest = new byte[(save.length / 3) * 4];
		for (int i = 0, j = 0; i < x.length; i += 3, j += 4) {
			dest[j] = (byte) ((save[i] >>> 2) & 0x3f);
			dest[j + 1] = (byte) ((save[i + 1] >>> 4) & 0x0f | (save[i] << 4) & 0x3f);
			dest[j + 2] = (byte) ((save[i + 2] >>> 6) & 0x03 | (save[i + 1] << 2) & 0x3f);
			dest[j + 3] = (byte) (save[i + 2] & 0x3f);
		}

		for (int i = 0; i < dest.length; i++) {
			if (dest[i] < 26)
				dest[i] += 'A';
			else if (dest[i] < 52)
				dest[i] += 'a' - 26;
			else if (dest[i] < 62)
				dest[i] += '0' - 52;
			else if (dest[i] < 63)
				dest[i] = '+';
			else
				dest[i] = '/';
		}

		// Marks the characters that stand for missing bytes: n=1 overwrites indices 3 and 2 (i >
		// 1), n=2 only index 3 (i > 2), and n=3 none.
		for (int i = dest.length - 1; i > (x.length * 4) / 3; i--)
			dest[i] = '=';

		return new String(dest);
	}

	public final static byte[] decodeString(String str) {
		return str == null ? null : decode(str.getBytes());
	}

	/**
	 * Replaces the characters of x with 6-bit values, so the caller's text is lost, and an empty
	 * array throws. The output size is the unpadded length minus x.length/4, so "QQ==" gives 2−1=1
	 * byte.
	 */
	public final static byte[] decode(byte[] x) {
		int length = x.length;
		while (x[length - 1] == '=')
			length--;

		byte dest[] = new byte[length - ((x.length / 4))];

		for (int i = 0; i < x.length; i++) {
			if (x[i] == '=')
				x[i] = 0;
			else if (x[i] == '/')
				x[i] = 63;
			else if (x[i] == '+')
				x[i] = 62;
			else if (x[i] >= '0' && x[i] <= '9')
				x[i] = (byte) (x[i] + (byte) 4);
			else if (x[i] >= 'a' && x[i] <= 'z')
				x[i] = (byte) (x[i] - (byte) ('a' - 26));
			else if (x[i] >= 'A' && x[i] <= 'Z')
				x[i] = (byte) (x[i] - (byte) 'A');
		}
		int j = 0;
		int i = 0;
		for (i = 0; i < dest.length - 2; j += 4, i += 3) {
			dest[i] = (byte) ((((x[j] << 2) & 255) | ((x[j + 1] >>> 4) & 0x03)));
			dest[i + 1] = (byte) (((x[j + 1] << 4) & 255) | ((x[j + 2] >>> 2) & 0x0f));
			dest[i + 2] = (byte) (((x[j + 2] << 6) & 255) | (x[j + 3] & 0x3f));
		}
		if (i < dest.length)
			dest[i] = (byte) ((((x[j] << 2) & 255) | ((x[j + 1] >>> 4) & 0x03)));
		i++;
		if (i < dest.length)
			dest[i] = (byte) (((x[j + 1] << 4) & 255) | ((x[j + 2] >>> 2) & 0x0f));
		return dest;
	}

}
