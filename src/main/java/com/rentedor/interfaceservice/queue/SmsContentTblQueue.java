/*
 * Polls an SMS content table for the single highest-priority row that is ready to go out. Open
 * runs a configurable status-reset statement, logging any failure, before the base class's open.
 * Each receive rebuilds the criterion with the current time and queries ordered by NUMPRIORITY
 * descending. It returns a batch holding only the first row, or null when nothing matches. Sending
 * into this queue does nothing.
 */
package com.rentedor.interfaceservice.queue;

import com.lxt.queuetbl.BatchMsg;
import com.lxt.queuetbl.ReceiveControlBatchMsgQueue;
import com.standardsm.db.dao.TlSmsContentDAO;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接收短信模块
 * 
 *
 */
public class SmsContentTblQueue extends ReceiveControlBatchMsgQueue<TlSmsContent> {
	
	private static Logger logger=LoggerFactory.getLogger(SmsContentTblQueue.class);
	
	private QueryOrderList queryOrder=getOrder();
	
	private String statusInitSql;
	
	/**
	 * Default status to match; only a setter exists, so it can be changed but not read back.
	 */
	private String vc2status="99";
	
	public SmsContentTblQueue(TlSmsContentDAO dao) {
		super(dao);
	}
	
	@Override
	public void open() {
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
	public BatchMsg<TlSmsContent> doReceive() {
		QueryCriterion queryCondition=getQueryCondition();
		List<TlSmsContent> result=this.getDao().findAllByCondition(queryCondition, queryOrder);
		if(result!=null&&result.size()>0){
			BatchMsg<TlSmsContent> batchMsg=new BatchMsg<TlSmsContent>();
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
		// The full criterion is VC2STATUS equals vc2status, NUMSTATE equals 2, and either
		// NUMSENDMETHOD is 1, or NUMSENDMETHOD is 2 with DATSEND no later than now. A method-2 row
		// scheduled an hour ahead stays out until that time passes, while method-1 rows are taken
		// whatever their DATSEND.
		QueryCriterion qc1=QueryExpression.eq("VC2STATUS", vc2status);
		QueryCriterion qc2=QueryExpression.eq("NUMSTATE", 2);
		QueryCriterion qc3=QueryExpression.eq("NUMSENDMETHOD", 2);
		// new Date() is taken on each call, so the cutoff moves forward with each receive.
		QueryCriterion qc4=QueryExpression.le("DATSEND", new Date());
		QueryCriterion qc5=QueryExpression.and(qc3,qc4);
		QueryCriterion qc6=QueryExpression.eq("NUMSENDMETHOD", 1);
		QueryCriterion qc7=QueryExpression.or(qc5,qc6);
		QueryCriterion qc=QueryExpression.and(qc1,qc2,qc7);
		return qc;
	}
	
	/**
	 * 排序
	 * @return
	 */
	private QueryOrderList getOrder(){
		QueryOrder qo1=QueryOrder.desc("NUMPRIORITY");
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
	public void send(BatchMsg<TlSmsContent> message, int priority) {
		
	}

	public void setVc2status(String vc2status) {
		this.vc2status = vc2status;
	}
}
