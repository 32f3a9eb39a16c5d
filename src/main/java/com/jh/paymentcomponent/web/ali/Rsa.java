/*
 * Signs text with an RSA key that the platform Base64 decodes into PKCS#8 bytes, then returns the
 * signature through Base64Util on one line. Key, algorithm and encoding failures become
 * IllegalArgumentException.
 */
package com.jh.paymentcomponent.web.ali;

import android.util.Base64;

import com.jh.util.Base64Util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

	/** The Base64 SHA1withRSA signature of the content with the PKCS#8 private key. */
	public static String sign(String content, String privateKeyBase64) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			// Base64.decode throws IllegalArgumentException on malformed input, and that exception
			// passes out without being wrapped.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKeyBase64, Base64.DEFAULT))));
			// The text is signed as UTF-8 bytes, so whoever verifies the signature must use the
			// same encoding.
			signature.update(content.getBytes("UTF-8"));
			return Base64Util.encode(signature.sign());
		} catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
			throw new IllegalArgumentException("cannot sign", e);
		}
	}
}
