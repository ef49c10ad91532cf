/*
 * Fetches the next page of target mobile numbers for an SMS or MMS content sent by column. Both
 * public overloads pass the content's VC2TYPELIST, a comma-separated list of column ids, to one
 * private query. That query matches column members whose NUMCOLUMNID is in the list and whose
 * VC2MOBILE is greater than the last number already taken. It sorts by VC2MOBILE ascending and
 * caps the result at maxCount rows. The caller pages through the members by passing the last
 * returned mobile as the next start.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.ColumnMemberFindDAO;
import com.standardsm.db.model.HandSendMobile;
import com.standardsm.db.model.TlMmsContent;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * ColumnNumber表的DAO操作服务类
 * 
 */
public class ColumnNumberService implements ApplicationContextAware{
	private static final Logger logger = LoggerFactory.getLogger(ColumnNumberService.class);

	private ApplicationContext ctx;
	
	/**
	 * 根据指定的短信对象,当前短信发送的开始号码和需要获取的最大数量获取短信内容对应的发送目标号码
	 * @param smsContent 短信内容对象
	 * @param currentStartMobile 当前短信取号的开始号码
	 * @param maxCount 需要获取的最大数量
	 * @return 待发送的号码列表,如果没有号码,则返回null
	 */
	public List<HandSendMobile> getNeedSendColumnMemberList(TlSmsContent smsContent,
			String currentStartMobile,int maxCount)
	{
		// Delegates to the shared query, then logs an error only when the result is null.
		List<HandSendMobile> result=this.getNeedSendList(smsContent.getVc2typelist(), 
				currentStartMobile, maxCount);
		// A null result covers a null VC2TYPELIST, a list made only of commas, or a null returned
		// by the DAO.
		if (result==null&&logger.isErrorEnabled())
			logger.error("短信内容的VC2TYPELIST字段中没有插入合理值，不能获取数据，将返回NULL！");
		return result;
	}
	
	/**
	 * 根据指定的彩信对象,当前彩信发送的开始号码和需要获取的最大数量获取彩信内容对应的发送目标号码
	 * @param mmsContent 彩信内容对象
	 * @param currentStartMobile 当前彩信取号的开始号码
	 * @param maxCount 需要获取的最大数量
	 * @return 待发送的号码列表,如果没有号码,则返回null
	 */
	public List<HandSendMobile> getNeedSendColumnMemberList(TlMmsContent mmsContent,
			String currentStartMobile,int maxCount)
	{
		// Same flow as the SMS overload, reading the MMS content's VC2TYPELIST.
		List<HandSendMobile> result=this.getNeedSendList(mmsContent.getVc2typelist(), 
				currentStartMobile, maxCount);
		if (result==null&&logger.isErrorEnabled())
			logger.error("彩信内容的VC2TYPELIST字段中没有插入合理值，不能获取数据，将返回NULL！");
		return result;
	}


	/**
	 * For example, with a list of "3,7", a start of "13800000000" and maxCount 100, this returns
	 * up to 100 members of columns 3 or 7 whose mobile is after "13800000000", in ascending order.
	 */
	private List<HandSendMobile> getNeedSendList(String vc2TypeList,
			String currentStartMobile,int maxCount)
	{
		if (vc2TypeList==null) return null;
		String[] values=vc2TypeList.split(",");
		// String.split drops trailing empty strings. An empty string therefore yields one element
		// and still runs the query, while "," yields zero elements and returns null.
		if (values.length<=0) return null;
		QueryCriterion qc1=QueryExpression.in("NUMCOLUMNID", values);
		// The strict greater-than excludes the start number itself, so passing the last mobile of
		// the previous page never repeats it.
		QueryCriterion qc2=QueryExpression.gt("VC2MOBILE", currentStartMobile);
		QueryCriterion qc=QueryExpression.and(qc1, qc2);
		QueryOrder qo=QueryOrder.asc("VC2MOBILE");
		QueryOrderList qoList=new QueryOrderList(qo);
		
		ColumnMemberFindDAO dao=(ColumnMemberFindDAO)ctx.getBean("columnMemberFindDAO");
		// maxCount limits the number of rows returned, and the ascending order makes the last row
		// the next start.
		return dao.findLimitByCondition(qc, qoList, maxCount);		
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	throws BeansException {
		this.ctx = applicationContext;
	}
}
