/*
 * Reads and updates client content rows through the TlClientContentDAO bean, which it fetches by
 * name from the Spring ApplicationContext on every call. The two update methods set a single state
 * field on the passed object and then write the whole object back through the DAO. The state
 * values come from the CLIENTCONTENT_NUMSENDSTATE and CLIENTCONTENT_NUMCHECKSTATE codes in
 * InterfaceApiConstants.
 */
package com.rentedor.interfaceservice.dbservice;

import com.lxt2.proxyservice.IDbClientContentService;
import com.standardsm.db.dao.TlClientContentDAO;
import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.dbbase.DBRuntimeException;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * ClientContent表操作的service类
 * 
 */
public class ClientContentService implements ApplicationContextAware, IDbClientContentService {

	/**
	 * Set by Spring through setApplicationContext. Every method below dereferences it, so it must
	 * be set before any of them is called.
	 */
	private ApplicationContext ctx;

	/**
	 * 插入ClientContent的方法
	 * 
	 * @param clientContent 要插入的ClientContent对象
	 */
	public void insertClientContent(TlClientContent clientContent)
			throws DBRuntimeException {
		// The DAO is looked up by bean name on each call rather than held in a field.
		TlClientContentDAO clientContentDAO = (TlClientContentDAO) ctx
				.getBean("tlClientContentDAO");
		clientContentDAO.insert(clientContent);
	}
	
	/**
	 * 获取一条满足条件的clientContent记录，没有则返回null
	 */
	public TlClientContent getRecordByCondition(QueryCriterion qc,QueryOrderList qoList)
	{
		TlClientContentDAO clientContentDAO = (TlClientContentDAO) ctx
								.getBean("tlClientContentDAO");
		List<TlClientContent> result=clientContentDAO.findAllByCondition(qc, qoList);
		// Only the first row in the order given by qoList is returned. An empty or null result
		// returns null.
		if(result!=null&&result.size()>0)
			return result.get(0);
		return null;
	}
	

	/**
	 * 更新ClientContent的发送状态
	 * 注意：更新的是clientContent的numsendstate字段
	 * @param clientContent 要更新的clientContent对象
	 * @param newStatus 要更新的状态
	 */
	public void updateClientContentStatus(TlClientContent clientContent,int newStatus)
	{
		TlClientContentDAO clientContentDAO = (TlClientContentDAO) ctx
								.getBean("tlClientContentDAO");
		// The caller's object is changed before update runs, so it keeps the new state even if the
		// DAO update throws.
		clientContent.setNumsendstate(newStatus);
		clientContentDAO.update(clientContent);
	}
	
	/**
	 * 更新ClientContent的号码检测状态
	 * 注意：更新的是clientContent的numcheckstate字段
	 * @param clientContent 要更新的clientContent对象
	 * @param newStatus 要更新的状态
	 */
	public void updateClientContentCheckStatus(TlClientContent clientContent,int newStatus)
	{
		TlClientContentDAO clientContentDAO = (TlClientContentDAO) ctx
								.getBean("tlClientContentDAO");
		// Only the number-check state is changed here. The send state keeps whatever value the
		// object already holds when it is written back.
		clientContent.setNumcheckstate(newStatus);
		clientContentDAO.update(clientContent);
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	throws BeansException {
		this.ctx = applicationContext;
	}

}
