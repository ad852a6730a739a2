// Stand-in for the framework's RES: DES (ECB, PKCS5) keyed by the key's first 8 bytes, cipher text in Base64.
package bingo.security.utils;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RES {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encryptBaseDes(String key, String data) {
		return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, data.getBytes(UTF8)));
	}

	public static String decryptBaseDes(String key, String data) {
		return new String(des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data)), UTF8);
	}

	private static byte[] des(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), 0, 8, "DES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException("DES failed", e);
		}
	}
}
