// Replacement for the platform library class com.techcenter.util.BlockedThreadPoolExecutor, which is not available here.
package com.techcenter.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor; the callers make it block by a small queue and CallerRunsPolicy.
 */
public class BlockedThreadPoolExecutor extends ThreadPoolExecutor {

	public BlockedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}
}
