// Replacement for the platform library class com.lxt2.framework.base.BaseTask, which is not available here.
package com.lxt2.framework.base;

/** A task the host initialises once and then starts at each run. */
public abstract class BaseTask {
	public abstract void init() throws Exception;

	public abstract void start() throws Exception;
}
