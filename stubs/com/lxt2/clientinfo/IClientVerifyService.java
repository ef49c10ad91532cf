// Replacement for the platform library interface com.lxt2.clientinfo.IClientVerifyService, which is not available here.
package com.lxt2.clientinfo;

/** Looks up a client's settings. */
public interface IClientVerifyService {
	ClientVerifyBase getVerify(int clientId);
}
