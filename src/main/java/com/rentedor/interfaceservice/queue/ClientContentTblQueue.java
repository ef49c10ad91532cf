/*
 * Polls a client-content table for one record at a time, on behalf of a batch-message queue base
 * class. On open it first runs a configurable status-reset SQL statement and then lets the base
 * class open. Each receive builds a criterion from three configurable column values (send state,
 * check state, node id) and orders by content id descending. It wraps only the first row in a
 * batch, and an empty result yields null. Sending into this queue does nothing.
 */
package com.rentedor.interfaceservice.queue;

import com.lxt.queuetbl.BatchMsg;
import com.lxt.queuetbl.ReceiveControlBatchMsgQueue;
import com.standardsm.db.dao.TlClientContentDAO;
import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端发送信息的模块
 * 
 *
 */
public class ClientContentTblQueue extends ReceiveControlBatchMsgQueue<TlClientContent> {
	
	private static Logger logger=LoggerFactory.getLogger(ClientContentTblQueue.class);
	
	/**
	 * Built once while the fields are initialised and reused by every receive, since the ordering
	 * never changes.
	 */
	private QueryOrderList queryOrder=getOrder();
	
	/**
	 * Must be set before open; it is passed as-is to the DAO each time open is called.
	 */
	private String statusInitSql;
	private String numSendState="0";
	private String numCheckState="2";
	private int numNodeID=53;
	
	public ClientContentTblQueue(TlClientContentDAO dao) {
		super(dao);
	}
	
	@Override
	public void open() {
		// A failing reset is only logged, so the queue still opens, and the reset runs before the
		// base class opens.
		try{
			doStatusInit();
		}catch (Exception e) {
			if(logger.isErrorEnabled())logger.error(e.getMessage(), e);
		}
		super.open();
	}

	/* (non-Javadoc)
	 * @see com.lxt.queuetbl.AbstractBatchMsgQueue#doReceive()
	 */
	@Override
	public BatchMsg<TlClientContent> doReceive() {
		QueryCriterion queryCondition=getQueryCondition();
		List<TlClientContent> result=this.getDao().findAllByCondition(queryCondition, queryOrder);
		// Only the first row, the one with the highest NUMCONTENTID, goes into the batch; the
		// other matched rows are left for later receives.
		if(result!=null&&result.size()>0){
			BatchMsg<TlClientContent> batchMsg=new BatchMsg<TlClientContent>();
			batchMsg.addMsg(result.get(0));
			return batchMsg;
		}else{
			return null;
		}
	}
	
	private void doStatusInit(){
		//每次重启先把中途状态改为初始值
		int updateCount=this.getDao().executeBySql(statusInitSql);
		if(logger.isDebugEnabled()){
			logger.debug("{} status init, update status count: {}",this.getClass().getName(),updateCount);
		}
	}

	/**
	 * 查询条件
	 */
	private QueryCriterion getQueryCondition(){
		// The three fields are read on every call, so a setter applied after open takes effect at
		// the next receive.
		QueryCriterion qc1=QueryExpression.eq("NUMSENDSTATE", numSendState);
		QueryCriterion qc2=QueryExpression.eq("NUMCHECKSTATE", numCheckState);
		QueryCriterion qc3=QueryExpression.eq("NUMNODEID", numNodeID);
		QueryCriterion qc=QueryExpression.and(qc1,qc2,qc3);
		return qc;
	}
	
	/**
	 * 排序
	 * @return
	 */
	private QueryOrderList getOrder(){
		QueryOrder qo1=QueryOrder.desc("NUMCONTENTID");
		QueryOrderList qoList = new QueryOrderList();
		qoList.add(qo1);
		return qoList;
	}

	

	public String getStatusInitSql() {
		return statusInitSql;
	}

	public void setStatusInitSql(String statusInitSql) {
		this.statusInitSql = statusInitSql;
	}


	/* (non-Javadoc)
	 * @see com.lxt.queuetbl.BatchMsgQueue#send(com.lxt.queuetbl.BatchMsg, int)
	 */
	@Override
	public void send(BatchMsg<TlClientContent> message, int priority) {
		
	}

	public String getNumSendState() {
		return numSendState;
	}

	public void setNumSendState(String numSendState) {
		this.numSendState = numSendState;
	}

	public String getNumCheckState() {
		return numCheckState;
	}

	public void setNumCheckState(String numCheckState) {
		this.numCheckState = numCheckState;
	}

	public int getNumNodeID() {
		return numNodeID;
	}

	public void setNumNodeID(int numNodeID) {
		this.numNodeID = numNodeID;
	}
	
}
