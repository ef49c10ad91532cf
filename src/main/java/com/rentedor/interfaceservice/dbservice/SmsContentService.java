/*
 * Reads and updates SMS content rows through the TlSmsContentDAO bean, which it fetches from the
 * Spring context on every call. The status values passed in are the SMSCONTENT_STATUS codes.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.TlSmsContentDAO;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * SMSContent表操作的service类
 * 
 */
public class SmsContentService implements ApplicationContextAware {

	private ApplicationContext ctx;
	/**
	 * Returns the first row in qoList order, or null when the DAO returns null or an empty list.
	 */
	public TlSmsContent getRecordByCondition(QueryCriterion qc,QueryOrderList qoList)
	{
		TlSmsContentDAO smsContentDAO = (TlSmsContentDAO) ctx.getBean("tlSmsContentDAO");
		List<TlSmsContent> result=smsContentDAO.findAllByCondition(qc, qoList);
		if(result!=null&&result.size()>0)
			return result.get(0);
		return null;
	}
	/**
	 * 更新SmsContent记录的状态的方法
	 * @param smsContent 要更新的SmsContent对象
	 * @param newStatus  要更新的状态 状态常量见InterfaceApiConstants
	 */
	public void updateSmsContentStatus(TlSmsContent smsContent, long newStatus) {
		TlSmsContentDAO smsContentDAO = (TlSmsContentDAO) ctx.getBean("tlSmsContentDAO");
		// The caller's object takes the new status before the update, so a failed update leaves
		// the object and the row out of step.
		smsContent.setVc2status(newStatus);
		smsContentDAO.update(smsContent);

	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.ctx = applicationContext;

	}

}
