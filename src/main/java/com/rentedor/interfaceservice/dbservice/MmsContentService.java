/*
 * Updates MMS content status through the TlMmsContentDAO bean, which it fetches from the Spring
 * context. It also has a static lookup that reads the SMS content table through the DAOFactory
 * singleton instead of the context.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.DAOFactory;
import com.standardsm.db.dao.TlMmsContentDAO;
import com.standardsm.db.dao.TlSmsContentDAO;
import com.standardsm.db.model.TlMmsContent;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * MmsContent表操作的service类
 * 
 */
public class MmsContentService implements ApplicationContextAware {

	private ApplicationContext ctx;

	/**
	 * Static and independent of ctx, so it can be called before Spring injects the context. It
	 * returns the first TlSmsContent in qoList order, or null when nothing matches.
	 */
	public static TlSmsContent getRecordByCondition(QueryCriterion qc,
			QueryOrderList qoList) {
		TlSmsContentDAO smsContentDAO = DAOFactory.getInstance()
				.getTlSmsContentDAO();
		List<TlSmsContent> result = smsContentDAO.findAllByCondition(qc, qoList);
		if (result != null && result.size() > 0)
			return result.get(0);
		return null;
	}

	/**
	 * 更新MmsContent记录的状态的方法
	 *@param mmsContent  要更新的MmsContent对象 
	 *@param newStatus 彩信内容新状态
	 */
	public void updateMmsContentStatus(TlMmsContent mmsContent, long newStatus) {
		TlMmsContentDAO mmsContentDAO = (TlMmsContentDAO) ctx
				.getBean("tlMmsContentDAO");
		// The passed object is changed before the DAO update, so it keeps the new status even if
		// the update throws.
		mmsContent.setVc2status(newStatus);
		mmsContentDAO.update(mmsContent);

	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.ctx = applicationContext;

	}

}
