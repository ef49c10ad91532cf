// Replacement for the platform library class com.lxt2.base.protocol.ProtocolUtil, which is not available here.
package com.lxt2.base.protocol;

import java.nio.charset.Charset;

/**
 * Byte helpers of the protocol layer.
 */
public final class ProtocolUtil {

	private static final Charset GBK = Charset.forName("GBK");

	private ProtocolUtil() {
	}

	/** The bytes as GBK text, after dropping trailing fill bytes and zero bytes. */
	public static String bytes2StrGBK(byte[] bytes, byte fill) {
		int end = bytes.length;
		while (end > 0 && (bytes[end - 1] == fill || bytes[end - 1] == 0)) {
			end--;
		}
		return new String(bytes, 0, end, GBK);
	}
}
