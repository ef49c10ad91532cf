/*
 * Turns a submit into rows of a send task table and inserts them in one batch through the injected
 * ITableTemplateDAO, under the injected tableName. write classifies the submit as sms, mms or err.
 * SMS submits become TlSmsSendtasklist rows and MMS submits become TlMmsSendtasklist rows, one per
 * destination except for SMS message format 0x22, which yields a single row. The two builder
 * methods fill the columns shared by every row, and write then sets the destination where needed.
 * Both the DAO and the table name must be set before write is called.
 */
package com.rentedor.interfaceservice.filter;

import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.cbip20.CbipIndividual;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitMms;
import com.lxt2.proxyservice.filter.ISendTaskList;
import com.standardsm.db.model.TlMmsSendtasklist;
import com.standardsm.db.model.TlSmsSendtasklist;
import com.techcenter.dbcore.dbbase.ITableTemplateDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendTaskListDao implements ISendTaskList {
	/**
	 * Result of isMatch; err makes write return false without touching the table.
	 */
	public enum SubmitEnum{
		sms,mms,err
	};
	private ITableTemplateDAO sendtaskListDao;
	private String tableName;
	private static Logger logger = LoggerFactory
			.getLogger(SendTaskListDao.class);

	
	public boolean write(IApiSubmit submit,int clientId) {
		if(isMatch(submit)==SubmitEnum.err){
			return false;
		}
		if(logger.isInfoEnabled()){
			logger.info("开始入短信待发表");
		}

		if(isMatch(submit)==SubmitEnum.sms){
			List<TlSmsSendtasklist> oneTableList =new ArrayList<TlSmsSendtasklist>();
			CbipSubmit cbip = (CbipSubmit) submit;
	 
			// Format 0x22 gives one row whose destination is whatever getDestMobileOne already
			// holds; any other format gives one row per comma-separated number.
			if(cbip.getMessageFormat()==0x22){//长短信
				TlSmsSendtasklist smsSend=getSendtasklistSms(cbip,clientId);
				oneTableList.add(smsSend);
			}else if(cbip.getMessageFormat()!=0x22){//非长短信
				String moblies=cbip.getDestMobileAll();
				// Splitting "a,b,c" gives three rows, and an empty list still splits into one
				// empty entry and one row. Each pass writes the number into cbip through
				// setDestMobileOne before building the row, so the submit is changed and ends up
				// holding the last number.
				String[] moblie=moblies.split(",");
				for(String str:moblie){
					cbip.setDestMobileOne(str);
					TlSmsSendtasklist smsSend=getSendtasklistSms(cbip,clientId);	
					oneTableList.add(smsSend);
				}
			}
		
			 
			// If the batch insert throws, the same list is retried with insertBatchSingle; an
			// exception from that retry is not caught in write.
			if (oneTableList != null && oneTableList.size() > 0) {
				try {
					sendtaskListDao.insertBatch(oneTableList, tableName);
				} catch (Exception e) {
					if(logger.isWarnEnabled()){
						logger.warn("批量入待发表失败，单个入库补救");
					}
					sendtaskListDao.insertBatchSingle(oneTableList, tableName);
				}
			}
		}else if(isMatch(submit)==SubmitEnum.mms){
			List<TlMmsSendtasklist> oneTableList =new ArrayList<TlMmsSendtasklist>();
			CbipSubmitMms mms = (CbipSubmitMms) submit;
			 
			// Format 0x21 rows carry mobile|content, with the individual content cut to its first
			// 100 chars (a 150-char content keeps only the first 100). Format 0x1e rows carry only
			// the mobile. Any other format builds no rows and inserts nothing, and write still
			// returns true.
			if (mms.getMessageFormat() ==0x21) {
				List<CbipIndividual> destMobile = mms.getDestMobile();
				for (CbipIndividual c : destMobile) {
					TlMmsSendtasklist mmsSend = getSendtasklistMms(mms);
					if(c.getIndividualContents().length()>100){
						mmsSend.setVc2destmobile(c.getMobile()+"|"
								+ c.getIndividualContents().substring(0, 100));
					}else{
						mmsSend.setVc2destmobile(c.getMobile() + "|"
								+ c.getIndividualContents());
					}
				
					oneTableList.add(mmsSend);
				}
			} else if (mms.getMessageFormat() == 0x1e) {
				List<CbipIndividual> destMobile = mms.getDestMobile();
				for (CbipIndividual c : destMobile) {
					TlMmsSendtasklist mmsSend = getSendtasklistMms(mms);
					mmsSend.setVc2destmobile(c.getMobile());				 
					oneTableList.add(mmsSend);
				}
			}
			if (oneTableList != null && oneTableList.size() > 0) {
				try {
					sendtaskListDao.insertBatch(oneTableList, tableName);
				} catch (Exception e) {
					 
					if(logger.isWarnEnabled()){
						logger.warn("批量入待发表失败，单个入库补救");
					}
					
					sendtaskListDao.insertBatchSingle(oneTableList, tableName);
				}
			}
		}
		if(logger.isInfoEnabled()){
			logger.info("结束入短信待发表");
		}
		
		// Returns true for every sms or mms submit, including one that produced no rows.
		return true;
	}

	 
	/**
	 * CbipSubmit is tested first, so a submit matching it counts as sms before the CbipSubmitMms
	 * test runs; null and all other types give err.
	 */
	private SubmitEnum isMatch(IApiSubmit submit) {
		if (submit != null && submit instanceof CbipSubmit) {
			return SubmitEnum.sms;
		}
		if (submit != null && submit instanceof CbipSubmitMms) {
			return SubmitEnum.mms;
		}
		return SubmitEnum.err;
	}
	/**
	 * Builds the row for one destination. The given clientId fills both source and destination
	 * client IDs, the send group ID fills send group, service ID and the service code string, and
	 * the message type fills both message type and fee type. Each row counts one mobile and starts
	 * with deal flag 0.
	 */
	private TlSmsSendtasklist getSendtasklistSms(CbipSubmit cbip,int clientId){
 
		TlSmsSendtasklist smsSend = new TlSmsSendtasklist();
		// The three timestamps come from separate new Date() calls, so they can differ by a few
		// milliseconds.
		smsSend.setDatcreatetime(new Date());// 创建时间
		smsSend.setDatsrcsendtime(new Date());
		smsSend.setDatsrcendtime(new Date());
		smsSend.setNumsrcclientid((long) clientId);
		smsSend.setNumdestclientid((long) clientId);// 发送用户id
		smsSend.setNummessageformat((long) cbip.getMessageFormat());
		smsSend.setNummessagepriority((long) cbip.getMessagePriority());// 短信的优先级
		smsSend.setVc2destmobile(cbip.getDestMobileOne());// 发往的手机号，一个手机一条数据
		smsSend.setVc2srcnumber(cbip.getSrcNumber()); // 短信端口号
		smsSend.setVc2linkid(cbip.getLinkID());
		smsSend.setVc2messagecontent(cbip.getContentString());
		smsSend.setNumreporttype(1L);// 固定值1
		smsSend.setVc2reserve1("");
		smsSend.setVc2reserve2("");
		smsSend.setNumoperatorid(0L);// 操作员ID
		smsSend.setNumproductid((long) cbip.getProductID());// Spid
		smsSend.setNumsendgroupid((long) cbip.getSendGroupID());// 业务ID
		smsSend.setNumsrcseqid((long) cbip.getClientSeq());// 标识同一批短信
		smsSend.setNumsvcid((long) cbip.getSendGroupID());// ServiceId
		smsSend.setNummessagetype((long) cbip.getMessageType());// 短信类型(等同于：HttpApiNumfeetype,HttpApiNummessageType,SmsMessageType)
		smsSend.setVc2servicecode("" + cbip.getSendGroupID());// 业务类型
		smsSend.setNumfeetype((long) cbip.getMessageType());
		smsSend.setNumfeevalue(0L);
		smsSend.setNumdealflag(0L);
		smsSend.setNumcountmobile(1L);
		return smsSend;
	}
	/**
	 * Uses the same column mapping as the SMS row, except that client IDs are fixed at 0, the
	 * content column holds the resources ID, the title comes from the subject, and the destination
	 * mobile is left for write to set.
	 */
	private TlMmsSendtasklist getSendtasklistMms(CbipSubmitMms cbip){
		TlMmsSendtasklist mmsSend = new TlMmsSendtasklist();
		mmsSend.setDatcreatetime(new Date());// 创建时间
		mmsSend.setDatsrcsendtime(new Date());
		mmsSend.setDatsrcendtime(new Date());
		mmsSend.setNumsrcclientid(0L);
		mmsSend.setNumdestclientid(0L);// 发送用户id
		mmsSend.setNummessageformat((long) cbip.getMessageFormat());
		mmsSend.setNummessagepriority((long) cbip.getMessagePriority());// 短信的优先级
		 
		mmsSend.setVc2srcnumber(cbip.getSrcNumber()); // 短信端口号
		mmsSend.setVc2linkid(cbip.getLinkID());
		mmsSend.setVc2messagecontent(cbip.getResourcesId());
		mmsSend.setNumreporttype(1L);// 固定值1
		mmsSend.setVc2reserve1("");
		mmsSend.setVc2reserve2("");
		mmsSend.setNumoperatorid(0L);// 操作员ID
		mmsSend.setNumproductid((long) cbip.getProductID());// Spid
		mmsSend.setNumsendgroupid((long) cbip.getSendGroupID());// 业务ID
		mmsSend.setNumsrcseqid((long) cbip.getClientSeq());// 标识同一批短信
		mmsSend.setNumsvcid((long) cbip.getSendGroupID());// ServiceId
		mmsSend.setNummessagetype((long) cbip.getMessageType());// 短信类型(等同于：HttpApiNumfeetype,HttpApiNummessageType,SmsMessageType)
		mmsSend.setVc2servicecode("" + cbip.getSendGroupID());// 业务类型
		mmsSend.setNumfeetype((long) cbip.getMessageType());
		mmsSend.setNumfeevalue(0L);
		mmsSend.setNumdealflag(0L);
		mmsSend.setNumcountmobile(1L);
		mmsSend.setVc2mmstitle(cbip.getSubjectContentString());
		return mmsSend;
	}
	public ITableTemplateDAO getSendtaskListDao() {
		return sendtaskListDao;
	}

	public void setSendtaskListDao(ITableTemplateDAO sendtaskListDao) {
		this.sendtaskListDao = sendtaskListDao;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


}
