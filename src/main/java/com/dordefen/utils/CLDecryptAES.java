/*
 * Encrypts and decrypts strings with AES in CBC mode. Both the 256-bit key and the 16-byte IV come
 * from a SHA-384 digest of the static key string. Ciphertext is carried as Base64 text. The public
 * wrappers catch any exception, print its stack trace and return the input unchanged, so callers
 * cannot tell a failure from a pass-through.
 */
package com.dordefen.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CLDecryptAES {
	private static String key = "YOUR_AES_KEY";
	private static final byte[] IvAES = {
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,	0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,	0x00
	};

	/**
	 * Example: input that is not valid Base64 ciphertext makes decrypt throw, and the same string
	 * is returned.
	 */
	public static String decryptAesWithResult(String data){
		String result = data;

		try {
			result = decrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String encryptAesWithResult(String data){
		String result = data;
		try {
			// getBytes uses the platform default charset, while decrypt decodes its plaintext as
			// UTF-8; a null input throws inside the try, so null is returned.
			result = encrypt(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String encrypt(byte[] data)
			throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		String EncryptStr = "";
		try {
			// SHA-384 yields 48 bytes, exactly enough for the 32 key bytes plus the 16 IV bytes.
			MessageDigest md = MessageDigest.getInstance("sha-384");
			byte[] k = md.digest(key.getBytes());
			byte[] part1 = new byte[32];
			byte[] part2 = new byte[16];

			// First 32 digest bytes form the AES key, the next 16 the IV
			for (int i = 0; i < k.length; i++)
			{
				if (i == 48) break;
				if (i < 32) part1[i] = k[i];
				else part2[i - 32] = k[i];
			}

			IvParameterSpec iv1 = new IvParameterSpec(part2);
			SecretKeySpec K1 = new SecretKeySpec(part1, "AES");

			Cipher E = Cipher.getInstance("AES/CBC/PKCS7Padding");
			E.init(Cipher.ENCRYPT_MODE, K1,iv1);
			// Padding rounds up to whole 16-byte blocks, so for example 20 plaintext bytes become
			// 32 ciphertext bytes.
			byte[] retArray = E.doFinal(data);
			retArray = Base64.encode(retArray, Base64.DEFAULT);
			EncryptStr = new String(retArray,"UTF-8");

		}
		catch (NoSuchAlgorithmException e){
			// Only this exception is caught here, giving an empty string; the others propagate to
			// encryptAesWithResult, which then returns the plaintext input.
			e.printStackTrace();
		}

		return EncryptStr;
	}

	private static String decrypt(String data)
			throws UnsupportedEncodingException,
			NoSuchAlgorithmException, InvalidKeyException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException {

		byte[] decoded;
		// Decoding runs first, so malformed Base64 fails before any key work.
		decoded = Base64.decode(data, Base64.DEFAULT);
		MessageDigest md = MessageDigest.getInstance("sha-384");
		// Here key still names the static string, because the local SecretKeySpec below shadows it
		// only from its own declaration onward.
		byte[] k = md.digest(key.getBytes());
		byte[] k0 = new byte[32];
		byte[] k1 = new byte[16];

		for (int i = 0; i < k.length; i++)
		{
			if (i == 48) break;
			if (i < 32) k0[i] = k[i];
			else k1[i - 32] = k[i];
		}

		IvParameterSpec iv = new IvParameterSpec(k1);
		SecretKeySpec key = new SecretKeySpec(k0, "AES");
		// Works only because key and IV are derived exactly as on the encrypt side, from the same
		// digest.
		Cipher D = Cipher.getInstance("AES/CBC/PKCS5Padding");
		D.init(Cipher.DECRYPT_MODE, key,iv);

		// A wrong key or corrupted input usually shows up here as BadPaddingException.
		byte[] deciphertext = D.doFinal(decoded);

		return new String(deciphertext,"UTF-8");

	}

	/**
	 * Copies the array into 32 bytes, padding with zeros or truncating as needed.
	 */
	private static byte[] to32Bytes(final byte[] source)
	{
		// Example: a 20-byte source fills positions 0 to 19 and leaves 20 to 31 as zero, while a
		// 40-byte source keeps only its first 32 bytes.
		byte[] result = new byte[32];
		for (int i = 0; i < result.length; i++)
		{
			if (i < source.length) result[i] = source[i];
			else result[i] = 0;
		}
		return result;
	}
}
