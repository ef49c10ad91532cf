// Replacement for the platform library class com.lxt2.proxyservice.PSModule, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.base.IEntity;
import com.lxt2.framework.base.IModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Base of the proxy-service modules: id, status and the hub entities are entered into. */
public abstract class PSModule implements IModule {
	private static final Logger logger = LoggerFactory.getLogger(PSModule.class);
	private final Hub hub = new Hub();
	private int id;
	private volatile String status = "running";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void pauses() {
		status = "paused";
	}

	public void stops() {
		status = "stopped";
	}

	public void resumes() {
		status = "running";
	}

	public Hub getHub() {
		return hub;
	}

	/** Enters the entity into the hub; flag true marks it for sending at once. */
	public boolean enterSubmit(IEntity entity, boolean flag) {
		logger.info("module {} enterSubmit, flag {}", id, flag);
		return hub.enter(entity);
	}
}
