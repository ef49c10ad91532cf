// Replacement for the platform library class com.lxt2.proxyservice.PackageDB, which is not available here.
package com.lxt2.proxyservice;

import kyotocabinet.Cursor;
import kyotocabinet.DB;

/**
 * The held-content entries. Key: 32 bytes of md5 text, 4 bytes, int client id. Value: int
 * counter, byte state (1 = waiting for review), long create time as yyyyMMddHHmmss.
 */
public class PackageDB {
	private final DB db = new DB();

	public Cursor cursor() {
		return db.cursor();
	}

	public boolean remove(byte[] key) {
		return db.remove(key);
	}

	public boolean set(byte[] key, byte[] value) {
		return db.set(key, value);
	}
}
