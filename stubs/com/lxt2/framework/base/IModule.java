// Replacement for the platform library interface com.lxt2.framework.base.IModule, which is not available here.
package com.lxt2.framework.base;

/** A module of the platform host: an id, a status and its life cycle. */
public interface IModule {
	int getId();

	String getStatus();

	void init() throws Exception;

	void start() throws Exception;

	void pause() throws Exception;

	void stop() throws Exception;

	void resume() throws Exception;
}
