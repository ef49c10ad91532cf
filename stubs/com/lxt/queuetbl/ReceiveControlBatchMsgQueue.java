// Replacement for the platform library class com.lxt.queuetbl.ReceiveControlBatchMsgQueue, which is not available here.
package com.lxt.queuetbl;

import com.techcenter.dbcore.dbbase.BaseDAO;
import com.techcenter.dbcore.dbbase.IModel;
import com.techcenter.msgqueue.SimpleMsgDeal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A queue read from a table: after init(), one daemon thread calls doReceive() and hands each
 * result, null included, to the deal's onMessage until close(). The deal paces the loop (it sleeps
 * on null); an exception of doReceive is logged and counts as a null result.
 */
public abstract class ReceiveControlBatchMsgQueue<T extends IModel> {

	private static final Logger logger = LoggerFactory.getLogger(ReceiveControlBatchMsgQueue.class);

	private final BaseDAO<T> dao;
	private SimpleMsgDeal<?> msgDeal;
	private volatile boolean closed = true;
	private Thread receiver;

	public ReceiveControlBatchMsgQueue(BaseDAO<T> dao) {
		this.dao = dao;
	}

	public BaseDAO<T> getDao() {
		return dao;
	}

	public void setMsgDeal(SimpleMsgDeal<?> msgDeal) {
		this.msgDeal = msgDeal;
	}

	public abstract BatchMsg<T> doReceive();

	public abstract void send(BatchMsg<T> message, int priority);

	/** Marks the queue open; subclasses add their start-up work. */
	public void open() {
		closed = false;
	}

	/** Opens the queue, initialises the deal and starts the receiving thread. */
	public void init() {
		open();
		msgDeal.init();
		receiver = new Thread(this::receiveLoop, getClass().getSimpleName() + "-receiver");
		receiver.setDaemon(true);
		receiver.start();
	}

	/** Stops the receiving thread (interrupting a sleeping deal); the deal itself is not closed. */
	public void close() {
		closed = true;
		Thread t = receiver;
		if (t != null) {
			t.interrupt();
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void receiveLoop() {
		while (!closed) {
			BatchMsg<T> msg = null;
			try {
				msg = doReceive();
			} catch (Exception e) {
				logger.error("{} receive failed: {}", getClass().getSimpleName(), e.getMessage(), e);
			}
			if (closed) {
				break;
			}
			try {
				msgDeal.onMessage(msg);
			} catch (Exception e) {
				logger.error("{} message handling failed: {}", getClass().getSimpleName(), e.getMessage(), e);
			}
		}
	}
}
