// Replacement for the platform library class com.lxt2.common.common.util.MD5Class, which is not available here.
package com.lxt2.common.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of texts.
 */
public final class MD5Class {

	private static final Charset GBK = Charset.forName("GBK");

	private MD5Class() {
	}

	/** The MD5 of the text's GBK bytes as 32 lower-case hex digits. */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(GBK));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
