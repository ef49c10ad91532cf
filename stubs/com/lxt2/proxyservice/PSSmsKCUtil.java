// Replacement for the platform library class com.lxt2.proxyservice.PSSmsKCUtil, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.base.persist.Submit;
import com.lxt2.common.common.util.MD5Class;

import java.nio.charset.StandardCharsets;

/** Keys of the held submits in {@link PackageKC}. */
public final class PSSmsKCUtil {
	private PSSmsKCUtil() {
	}

	/**
	 * The key "md5:mobile:clientId" (ASCII) of a held submit. With contIsMd5 the submit's content
	 * already is the md5; otherwise it is the text and is hashed here.
	 */
	public static byte[] getKey(Submit submit, boolean contIsMd5) {
		String md5 = contIsMd5 ? submit.getCont() : MD5Class.toMD5(submit.getCont());
		String key = md5 + ":" + submit.getMobileAll() + ":" + submit.getClientID();
		return key.getBytes(StandardCharsets.US_ASCII);
	}

	/** The stored bytes under the key, or null. */
	public static byte[] get(byte[] key, PackageKC kc) {
		return kc.getBusImpl().get(key);
	}
}
