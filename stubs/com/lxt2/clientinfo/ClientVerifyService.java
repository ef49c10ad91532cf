// Replacement for the platform library client lookup behind com.lxt2.clientinfo.IClientVerifyService, which is not available here.
package com.lxt2.clientinfo;

import java.util.Map;

/** The client settings given by the wiring, per client id; null for any other client. */
public class ClientVerifyService implements IClientVerifyService {
	private volatile Map<Integer, ClientVerifyBase> verifies = Map.of();

	public ClientVerifyBase getVerify(int clientId) {
		return verifies.get(clientId);
	}

	public void setVerifies(Map<Integer, ClientVerifyBase> verifies) {
		this.verifies = Map.copyOf(verifies);
	}
}
