/*
 * Encrypts data with an RSA public key given as Base64 text, using PKCS#1 v1.5 padding. The input
 * is cut into 117-byte pieces, each piece is encrypted separately, and the ciphertexts are
 * concatenated. The String variants encode UTF-8 text, Base64-encode the result, and return null
 * on any failure.
 */
package com.dralanex.kdlibrary.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
	/**
	 * 创建加密类
	 */
	private static Cipher createCipher(final String publicKeyPem,
			final int mode) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {
		byte[] keyBytes;
		// The text goes straight through Base64Codec, so it must be the bare Base64 of an X.509
		// DER key, without PEM header lines.
		keyBytes = Base64Codec.decodeString(publicKeyPem);
		X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
		// get the cipher instance
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		return cipher;
	}

	/**
	 * 加密每组数据
	 */
	private static byte[] processChunks(final byte[] msg, final Cipher cipher)
			throws IOException, BadPaddingException, IllegalBlockSizeException {
		// With a 1024-bit key, PKCS#1 v1.5 fits at most 128 − 11 = 117 plaintext bytes per block.
		return processChunks(msg, cipher, 117);
	}

	private static byte[] processChunks(final byte[] msg,
			final Cipher cipher, final int chunkSize) throws IOException,
			BadPaddingException, IllegalBlockSizeException {
		ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
		int len = msg.length;
		int count;
		byte[] cipherText;
		int index = 0;
		int chunkIndex = 0;
		// doFinal resets the cipher for the next chunk. For example, 250 bytes give chunks of 117,
		// 117 and 16, while empty input yields an empty array.
		while ((len - index) > 0) {
			if (len - index > chunkSize) {
				cipherText = cipher.doFinal(msg, index, chunkSize);
			} else {
				cipherText = cipher.doFinal(msg, index, len - index);
			}
			count = cipherText.length;
			resultStream.write(cipherText, 0, count);
			chunkIndex++;
			index = chunkIndex * chunkSize;
		}
		byte[] data = resultStream.toByteArray();
		resultStream.close();
		return data;
	}

	/**
	 * 加密数组，可以随意长度
	 */
	public static byte[] encrypt(final byte[] msg, final String publicKeyPem)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Cipher cipher = createCipher(publicKeyPem, Cipher.ENCRYPT_MODE);
		return processChunks(msg, cipher);
	}

	public static String encrypt(String data, String publicKeyPem) {
		return encryptString(data, publicKeyPem);
	}

	public static String encryptString(String data, String publicKeyPem) {
		try {
			byte enbyte[] = encrypt(data.getBytes("utf-8"), publicKeyPem);
			data = Base64Codec.encode(enbyte);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

}
