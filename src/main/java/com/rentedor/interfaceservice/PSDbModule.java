/*
 * A proxy-service module for the DB interface. start and stop open and close the SMS and MMS
 * content queues, while pause and resume delegate to PSModule. pushEntity takes entities from the
 * hub: each Report adds one successful report to the StandardCountService and is then discarded
 * from the hub. Any other entity is only logged. The two queues and the count service are injected
 * through setters and must be set before start or pushEntity is used.
 */
package com.rentedor.interfaceservice;

import com.lxt.queuetbl.ReceiveControlBatchMsgQueue;
import com.lxt2.base.IEntity;
import com.lxt2.base.persist.Report;
import com.lxt2.proxyservice.PSModule;
import com.lxt2.proxyservice.statistic.MsgStatus;
import com.lxt2.proxyservice.statistic.MsgType;
import com.lxt2.proxyservice.statistic.StandardCountParam;
import com.lxt2.proxyservice.statistic.StandardCountService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSDbModule extends PSModule {
	private static final Logger logger =LoggerFactory.getLogger(PSDbModule.class);
	private ReceiveControlBatchMsgQueue<?> smsContentQueue;
	private ReceiveControlBatchMsgQueue<?> mmsContentQueue;
	private StandardCountService countService;
	
	/**
	 * Always reports that data is cached.
	 */
	public boolean cacheNeedData()
	{
		return true;
	}
	public void pushEntity(IEntity entity) {
		if (entity instanceof Report){
			// Each Report counts as exactly one successful report message.
			StandardCountParam param=new StandardCountParam(MsgType.MSG_RPT,1,MsgStatus.STATUS_SUCCESS);
			countService.addCount(param);			
			// The hub is told to discard the report after it has been counted, so the count is
			// recorded even if discard fails.
			this.getHub().discard(entity);
			logger.error("DB接口服务模块删除的数据: {}",entity);
		}else {
			// Non-Report entities are logged but not passed to discard.
			if (logger.isWarnEnabled()) 
				logger.warn("接口服务模块接收到了错误的对象,将丢弃: {}", entity);
		}
	}

	/**
	 * Intentionally empty. Queue setup happens in start instead.
	 */
	public void init() throws Exception {

	}

	public void start() throws Exception {
		// Both queues must already be injected. If either is null, start fails with a
		// NullPointerException.
		smsContentQueue.init();
		mmsContentQueue.init();
		logger.info("PSDbModule启动成功");
	}

	public void pause() throws Exception {
		super.pauses();
	}

	public void stop() throws Exception {
		// The superclass stop runs before the queues are closed.
		super.stops();
		smsContentQueue.close();
		mmsContentQueue.close();
		logger.info("PSDbModule停止成功");
	}

	public void resume() throws Exception {
		super.resumes();
	}
	public ReceiveControlBatchMsgQueue<?> getSmsContentQueue() {
		return smsContentQueue;
	}
	public void setSmsContentQueue(ReceiveControlBatchMsgQueue<?> smsContentQueue) {
		this.smsContentQueue = smsContentQueue;
	}
	public ReceiveControlBatchMsgQueue<?> getMmsContentQueue() {
		return mmsContentQueue;
	}
	public void setMmsContentQueue(ReceiveControlBatchMsgQueue<?> mmsContentQueue) {
		this.mmsContentQueue = mmsContentQueue;
	}
	public void setCountService(StandardCountService countService) {
		this.countService = countService;
	}
}
