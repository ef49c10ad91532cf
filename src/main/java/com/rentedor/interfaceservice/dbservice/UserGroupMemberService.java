/*
 * Fetches the next page of target numbers for SMS or MMS content sent by user group. Both public
 * overloads pass the content's VC2TYPELIST, a comma-separated list of group ids, to one private
 * query. That query matches group members whose NUMUSERGROUPID is in the list and whose VC2MOBILE
 * is after the start number. It sorts by mobile ascending and limits the result to maxCount rows.
 * Repeating the call with the last returned mobile walks through all members.
 */
package com.rentedor.interfaceservice.dbservice;

import com.standardsm.db.dao.UsergroupMemberFindDAO;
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
 * UserGroupMember表操作的service类
 * 
 */
public class UserGroupMemberService implements ApplicationContextAware {

	private static Logger logger = LoggerFactory.getLogger(UserGroupMemberService.class);
	
	/**
	 * Injected by Spring and needed by every query, so the service cannot be used until
	 * setApplicationContext has run.
	 */
	private ApplicationContext context;

	/**
	 * 根据短信对象TlSmsContent来选择要发送的手机号码集合 
	 * @param smsContent 短信对象
	 * @param currentStartMobile 当前查询的开始号码
	 * @param maxCount 最大查找的数据量
	 * @return 符合条件的手机号码集合
	 */
	public List<HandSendMobile> getNeedSendUsergroupMemberList(TlSmsContent smsContent,
			String currentStartMobile,int maxCount) {

		// Any null result is logged, whether it comes from an unusable VC2TYPELIST or from the
		// DAO.
		List<HandSendMobile> result=this.getNeedSendList(smsContent.getVc2typelist(), 
				currentStartMobile, maxCount);
		if (result==null&&logger.isErrorEnabled())
			logger.error("短信内容的VC2TYPELIST字段中没有插入合理值，不能获取数据，将返回NULL！");
		return result;
	}
	
	/**
	 * 根据指定的彩信对象,当前彩信发送的开始号码和需要获取的最大数量查询要发送的手机号码
	 * @param mmsContent 彩信内容对象
	 * @param currentStartMobile 当前彩信取号的开始号码
	 * @param maxCount 需要获取的最大数量
	 * @return 待发送的号码列表,如果没有号码,则返回null
	 */
	public List<HandSendMobile> getNeedSendUsergroupMemberList(TlMmsContent mmsContent,
			String currentStartMobile,int maxCount)
	{
		// The MMS overload takes the same path, reading the MMS content's group list.
		List<HandSendMobile> result=this.getNeedSendList(mmsContent.getVc2typelist(), 
				currentStartMobile, maxCount);
		if (result==null&&logger.isErrorEnabled())
			logger.error("彩信内容的VC2TYPELIST字段中没有插入合理值，不能获取数据，将返回NULL！");
		return result;
	}
	
	/**
	 * For example, a list of "12,15", a start of "13700000000" and maxCount 200 return up to 200
	 * members of groups 12 or 15 whose mobile is after that start, in ascending order.
	 */
	private List<HandSendMobile> getNeedSendList(String vc2TypeList,
			String currentStartMobile, int maxCount)
	{
		if (vc2TypeList==null) return null;
		String[] values=vc2TypeList.split(",");
		// Only a list made entirely of commas reaches this return, because split drops trailing
		// empty strings. A null list was already handled above.
		if (values.length<=0) return null;
		QueryCriterion qc1=QueryExpression.in("NUMUSERGROUPID", values);
		// Using greater-than rather than greater-or-equal keeps the previous page's last number
		// out of the next page.
		QueryCriterion qc2=QueryExpression.gt("VC2MOBILE", currentStartMobile);
		QueryCriterion qc=QueryExpression.and(qc1, qc2);
		QueryOrder qo=QueryOrder.asc("VC2MOBILE");
		QueryOrderList qoList=new QueryOrderList(qo);
		
		UsergroupMemberFindDAO dao = (UsergroupMemberFindDAO) context.getBean("usergroupMemberFindDAO");
		// The DAO bean is fetched by name on each call, and the result is limited to maxCount
		// rows.
		return dao.findLimitByCondition(qc, qoList, maxCount);
	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.context = applicationContext;
	}

}
