// Replacement for the platform library class com.lxt2.proxyservice.PackageKC, which is not available here.
package com.lxt2.proxyservice;

import kyotocabinet.DB;

/** The store of the client submits held for review, keyed by {@link PSSmsKCUtil#getKey}. */
public class PackageKC {
	private final DB busImpl = new DB();

	public DB getBusImpl() {
		return busImpl;
	}
}
