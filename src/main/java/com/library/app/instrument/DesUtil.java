/*
 * Encrypts strings with DES in ECB mode and PKCS5 padding, taking UTF-8 text and giving Base64
 * without line breaks, and decrypts the reverse way. The one-argument forms use the class key.
 * Each call builds a fresh Cipher through cipher(), so calls share no cipher state.
 */
package com.library.app.instrument;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，UTF-8，Base64 输出）
 */
public class DesUtil {

	/** Key of the one-argument forms; DES uses its first 8 bytes. */
	private static final String DEFAULT_KEY = "com.library.app";

	public static String encrypt(String plain) {
		return encrypt(plain, DEFAULT_KEY);
	}

	public static String decrypt(String cipher) {
		return decrypt(cipher, DEFAULT_KEY);
	}

	/** null stays null; a failure gives "". */
	public static String encrypt(String plain, String key) {
		if (plain == null) {
			return null;
		}
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			LogOut.e("DesUtil encrypt " + e);
			return "";
		}
	}

	/** null stays null (nothing stored); text that does not decrypt gives "". */
	public static String decrypt(String cipher, String key) {
		if (cipher == null) {
			return null;
		}
		try {
			// The text is Base64-decoded before decrypting. A wrong key or corrupt text makes
			// doFinal throw, and the catch returns "".
			byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipher, Base64.NO_WRAP));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			LogOut.e("DesUtil decrypt " + e);
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// DESKeySpec uses the first 8 bytes of the UTF-8 key and throws when there are fewer; the
		// callers turn that into "".
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
