/*
 * Polls an MMS content table for the single highest-priority row whose send window contains the
 * current moment. Unlike the other table queues, open calls the base class's open first and runs
 * the status-reset statement afterwards, logging any failure. Each receive queries by status,
 * state and window and logs the number of matches. It returns a batch holding only the first row
 * ordered by NUMPRIORITY descending, or null when nothing matches or the query throws a
 * DBRuntimeException. Sending into this queue does nothing.
 */
package com.rentedor.interfaceservice.queue;

import com.lxt.queuetbl.BatchMsg;
import com.lxt.queuetbl.ReceiveControlBatchMsgQueue;
import com.standardsm.db.dao.TlMmsContentDAO;
import com.standardsm.db.model.TlMmsContent;
import com.techcenter.dbcore.dbbase.DBRuntimeException;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提交彩信模块
 * 
 *
 */
public class SubmitMmsContentTblQueue extends ReceiveControlBatchMsgQueue<TlMmsContent> {
	
	private static Logger logger=LoggerFactory.getLogger(SubmitMmsContentTblQueue.class);
	
	private QueryOrderList queryOrder=getOrder();
	
	private String statusInitSql;
	
	private String vc2status="99";
	
	public SubmitMmsContentTblQueue(TlMmsContentDAO dao) {
		super(dao);
	}
	
	@Override
	public void open() {
		// Because the reset comes after the base open, the base class is already open while the
		// reset statement runs.
		super.open();
		try{
			doStatusInit();
		}catch (Exception e) {
			if(logger.isErrorEnabled())logger.error(e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.lxt.queuetbl.AbstractBatchMsgQueue#doReceive()
	 */
	@Override
	public BatchMsg<TlMmsContent> doReceive() {
		QueryCriterion queryCondition=getQueryCondition();
		List<TlMmsContent> result = null;
		// A DBRuntimeException is logged and leaves result null, so the receive reports no message
		// instead of passing the error on.
		try{
		    result=this.getDao().findAllByCondition(queryCondition, queryOrder);
		    if(logger.isInfoEnabled())logger.info("发送彩信资源数量:{}",result.size());
		}catch(DBRuntimeException e){
		    if(logger.isErrorEnabled())logger.error("彩信数据查询异常",e);
		}
		if(result!=null&&result.size()>0){
			BatchMsg<TlMmsContent> batchMsg=new BatchMsg<TlMmsContent>();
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
		//可发送条件
		QueryCriterion qc1=QueryExpression.eq("VC2STATUS", vc2status);
		//待发送条件
		QueryCriterion qc2=QueryExpression.eq("NUMSTATE", 2);
		//已到发送时间
		Date sysdate = new Date();
		// One sysdate value feeds both bounds, so a row qualifies only when DATSEND <= now <=
		// DATENDTIME; once its end time has passed it is never picked again.
		QueryCriterion qcstart=QueryExpression.le("DATSEND", sysdate);
		//未过期条件
		QueryCriterion qcsend=QueryExpression.ge("DATENDTIME", sysdate);
		//合并查询条件:可发送 AND 待发送 AND (已到发送时间 AND 未过期)
		QueryCriterion qc5=QueryExpression.and(qcstart,qcsend);
		QueryCriterion qc=QueryExpression.and(qc1,qc2,qc5);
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
	public void send(BatchMsg<TlMmsContent> message, int priority) {
		
	}

	public void setVc2status(String vc2status) {
		this.vc2status = vc2status;
	}
}
