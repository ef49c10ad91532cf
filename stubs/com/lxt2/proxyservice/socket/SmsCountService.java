// Replacement for the platform library class com.lxt2.proxyservice.socket.SmsCountService, which is not available here.
package com.lxt2.proxyservice.socket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The numbers held for review per (content md5, client id). Thread-safe. */
public class SmsCountService {
	private final Map<String, List<byte[]>> mobiles = new ConcurrentHashMap<>();

	private static String key(String md5, short clientId) {
		return md5 + ":" + clientId;
	}

	/** Holds the number (stored as its ASCII bytes) under the md5 and client. */
	public void addMobile(String md5, short clientId, String mobile) {
		byte[] bytes = mobile.getBytes(StandardCharsets.US_ASCII);
		mobiles.compute(key(md5, clientId), (k, list) -> {
			List<byte[]> held = list == null ? new CopyOnWriteArrayList<>() : list;
			held.add(bytes);
			return held;
		});
	}

	/** A copy of the numbers held under the md5 and client, or null when none. */
	public List<byte[]> getMap(String md5, short clientId) {
		List<byte[]> list = mobiles.get(key(md5, clientId));
		return list == null ? null : new ArrayList<>(list);
	}

	/** Drops the numbers held under the md5 and client. */
	public void removeMap(String md5, short clientId) {
		mobiles.remove(key(md5, clientId));
	}

	/** The number whose bytes {@link #addMobile} stored. */
	public static String bytearr2mobile(byte[] bytes) {
		return new String(bytes, StandardCharsets.US_ASCII);
	}
}
