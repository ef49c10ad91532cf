/*
 * Pages through the MMS send-list numbers for one content. It queries by NUMCONTENTID with
 * VC2MOBILE after a start number, sorted ascending and limited to maxCount, so the caller can
 * repeat the call with the last returned mobile.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.MmsSendListFindDAO;
import com.standardsm.db.model.HandSendMobile;
import com.standardsm.db.model.TlMmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 彩信发送号码表操作Service类
 * 
 */
public class MmsSendListService implements ApplicationContextAware {

	private ApplicationContext ctx;

	/**
	 * 查询彩信对应号码发送表的记录的方法
	 * 
	 * @param mmsContent  彩信对象
	 * @param currentStartMobile 当前查询的开始号码
	 * @param maxCount 最大查找的数据量
	 * @return 查到的数据集合
	 */
	public List<HandSendMobile> getNeedSendList(TlMmsContent mmsContent,
			String currentStartMobile, int maxCount) {
		MmsSendListFindDAO dao=(MmsSendListFindDAO)ctx.getBean("mmsSendListFindDAO");		
		// Only rows belonging to this content's id are matched.
		QueryCriterion qc1=QueryExpression.eq("NUMCONTENTID", mmsContent.getNumcontentid());
		// The strict comparison skips the start number. For example, after a page ending at
		// "13900000005", the next call passes that value and continues from the following number.
		QueryCriterion qc2=QueryExpression.gt("VC2MOBILE", currentStartMobile);
		QueryCriterion qc=QueryExpression.and(qc1, qc2);
		QueryOrder qo=QueryOrder.asc("VC2MOBILE");
		QueryOrderList qoList=new QueryOrderList(qo);
		// The DAO limits the result to maxCount rows.
		return dao.findLimitByCondition(qc, qoList, maxCount);
	}


	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.ctx = applicationContext;

	}

}
