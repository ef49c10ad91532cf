// Replacement for the platform library MT receiver behind com.lxt2.proxyservice.ISubmitReceiver, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitResp;
import com.lxt2.proxyservice.filter.ISendTaskList;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Hands each submit to its send-task lists and answers it with result 0. */
public class SubmitReceiver<S extends IApiSubmit> implements ISubmitReceiver<S, CbipSubmitResp> {
	private static final Logger logger = LoggerFactory.getLogger(SubmitReceiver.class);
	private List<ISendTaskList> sendTaskLists = new ArrayList<>();

	public CbipSubmitResp receive(S submit, int clientId) {
		for (ISendTaskList sendTaskList : sendTaskLists) {
			sendTaskList.write(submit, clientId);
		}
		logger.info("received submit {} of client {}", submit.getSequenceId(), clientId);
		return new CbipSubmitResp(submit.getSequenceId(), 0);
	}

	public void setSendTaskLists(List<ISendTaskList> sendTaskLists) {
		this.sendTaskLists = sendTaskLists;
	}
}
