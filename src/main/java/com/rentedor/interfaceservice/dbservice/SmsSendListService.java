/*
 * Pages through the hand-send numbers stored for one SMS content. It queries by NUMCONTENTID with
 * VC2MOBILE after the given start number, ascending, and limited to maxCount rows, so the caller
 * pages by passing the last returned mobile back in.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.SmsSendListFindDAO;
import com.standardsm.db.model.HandSendMobile;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 手动发送表操作Service类
 * 
 */
public class SmsSendListService implements ApplicationContextAware {

	private ApplicationContext ctx;

	/**
	 * 查询短信对应号码发送表的记录的方法
	 * 
	 * @param smsContent 短信对象
	 * @param currentStartMobile 当前查询的开始号码
	 * @param maxCount 最大查找的数据量
	 * @return 查到的数据集合
	 */
	public List<HandSendMobile> getNeedSendList(TlSmsContent smsContent,
			String currentStartMobile, int maxCount) {
		SmsSendListFindDAO dao=(SmsSendListFindDAO)ctx.getBean("smsSendListFindDAO");
		// Restricts the rows to this content's own number list.
		QueryCriterion qc1=QueryExpression.eq("NUMCONTENTID", smsContent.getNumcontentid());
		// The strict greater-than prevents the previous page's last number from being returned
		// again.
		QueryCriterion qc2=QueryExpression.gt("VC2MOBILE", currentStartMobile);
		QueryCriterion qc=QueryExpression.and(qc1, qc2);
		QueryOrder qo=QueryOrder.asc("VC2MOBILE");
		QueryOrderList qoList=new QueryOrderList(qo);
		// With maxCount 500, at most 500 numbers come back, and the last one becomes the next
		// start.
		return dao.findLimitByCondition(qc, qoList, maxCount);
	}


	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.ctx = applicationContext;

	}

}
