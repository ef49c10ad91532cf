/*
 * Turns message submits into tab-separated records and writes each one as a warn-level line to one
 * of two named loggers, one for SMS and one for MMS. write sorts a submit with isMatch. Only while
 * saveFlag is true does it build a record with the matching toDataString overload. For SMS and MMS
 * submits whose format is not the single-record value, write sets the submit's destination to each
 * mobile in turn and logs one record per mobile. A static single-thread scheduler, started when
 * the class loads and shared by every instance, writes a "." line to both loggers each minute
 * until stop shuts it down.
 */
package com.rentedor.interfaceservice.filter;

import com.lxt2.base.util.Timestamp;
import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.cbip10.Standard_Submit;
import com.lxt2.protocol.cbip20.CbipIndividual;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitMms;
import com.lxt2.proxyservice.filter.ISendTaskList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendTaskListDaoLog implements ISendTaskList {
	
	/**
	 * Starts false, so a new instance formats and logs nothing until setSaveFlag(true), yet write
	 * still returns true for every recognised submit.
	 */
	private  boolean saveFlag = false;
	private static Logger logger = LoggerFactory.getLogger(SendTaskListDaoLog.class);
	private static String SMS_SENDTASKLIST = "SMS_SENDTASKLIST";
	private static String MMS_SENDTASKLIST = "MMS_SENDTASKLIST";

	/**
	 * Builds threads named "SendTaskListDaoLog-ScheduledExecutorService" plus a counter from 1.
	 * The thread group comes from the security manager when one is installed, or else from the
	 * creating thread.
	 */
	static class DefaultThreadFactory implements ThreadFactory {
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1);

		DefaultThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
		}

		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, SendTaskListDaoLog.class
					.getSimpleName()
					+ "-ScheduledExecutorService"
					+ threadNumber.getAndIncrement(), 0);
			// The thread is made non-daemon, so the minute ticker keeps the JVM alive until stop
			// is called.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}
	
	private static final Logger logger_sms = 
		LoggerFactory.getLogger(SMS_SENDTASKLIST);
	private static final Logger logger_mms = 
		LoggerFactory.getLogger(MMS_SENDTASKLIST);
	
	public enum SubmitEnum {
		sms, mms, csa, err
	};
	
	/**
	 * Static, so one executor and one ticker serve every instance; stop on any instance ends it
	 * for all of them.
	 */
	private static ScheduledExecutorService service = Executors
			.newScheduledThreadPool(1, new DefaultThreadFactory());
	
	static {
		// First tick runs at once (delay 0), then every minute.
		service.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if (logger_sms.isWarnEnabled() )
					logger_sms.warn(".");
				if (logger_mms.isWarnEnabled() )
					logger_mms.warn(".");
			}
		}, 0, 1, TimeUnit.MINUTES);// 每分钟输出一次
	}
	
	/**
	 * Returns false only for null or an unrecognised type; a recognised submit returns true
	 * whether or not a line was logged.
	 */
	public boolean write(IApiSubmit submit, int clientId) {
		
		if(isMatch(submit) == SubmitEnum.err){
			//无法识别的消息不写入日志
			return false;
		}
		if (isMatch(submit) == SubmitEnum.sms) {
			if(saveFlag){
				CbipSubmit cbip = (CbipSubmit) submit;
				// Format 34 is logged as one record with the destination as the submit already
				// holds it.
				if( cbip.getMessageFormat() == 34 ){
					if (logger_sms.isWarnEnabled() )
						logger_sms.warn( toDataString(cbip, clientId));
				}else{
					if( cbip.getMessageFormat() != 34 ){
						// The comma-separated list is split and each entry is written into the
						// submit before formatting, so "111,222" yields two log lines, one per
						// mobile.
						String moblies = cbip.getDestMobileAll();
						String[] moblie = moblies.split(",");
						for(String str:moblie){
							cbip.setDestMobileOne(str);
							if (logger_sms.isWarnEnabled() )
								logger_sms.warn( toDataString(cbip, clientId));
						}
					}
				}
			}
		} else {
			if (isMatch(submit) == SubmitEnum.mms){
				if(saveFlag){
					CbipSubmitMms cbip = (CbipSubmitMms) submit;
					if( cbip.getMessageFormat() == 33 ){
						if (logger_mms.isWarnEnabled() )
							logger_mms.warn(toDataString(cbip, clientId));
					}else{
						if( cbip.getMessageFormat() != 33 ){
							String[] moblie = cbip.getDestMobiles();
							for(String str:moblie){
								// Each mobile becomes a one-entry CbipIndividual list. If building
								// it throws, the trace is printed and the record is still logged
								// with whatever destination the submit holds then.
								try {
									CbipIndividual c = 
										new CbipIndividual(str,"");
									List<CbipIndividual> list = 
										new ArrayList<CbipIndividual>();
									list.add(c);
									cbip.setDestMobile(list);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								if (logger_mms.isWarnEnabled() )
									logger_mms.warn(toDataString(cbip, clientId));
							}
						}
					}
				}
			} else {
				 if (isMatch(submit) == SubmitEnum.csa) {
					 if(saveFlag){
						// Standard_Submit goes to the SMS logger as one record and is never split
						// per mobile.
						Standard_Submit cbip10 = (Standard_Submit) submit;
						if (logger_sms.isWarnEnabled() )
							logger_sms.warn( toDataString(cbip10, clientId));
					 }
				}
			}
		}
		return true;
	}
	
	/**
	 * Checks CbipSubmit, then CbipSubmitMms, then Standard_Submit, and the first match wins; null
	 * or any other type gives err.
	 */
	private SubmitEnum isMatch(IApiSubmit submit) {
		if (submit != null && submit instanceof CbipSubmit) {
			return SubmitEnum.sms;
		}
		if (submit != null && submit instanceof CbipSubmitMms) {
			return SubmitEnum.mms;
		}
		if (submit != null && submit instanceof Standard_Submit) {
			return SubmitEnum.csa;
		}
		return SubmitEnum.err;
	}

	@Override
	public void stop() {
		service.shutdown();
	}
	
	/**
	 * The record begins with two tabs, so its first two columns are empty, and fixed zeros or
	 * empty strings fill the columns this type has no value for. The submit, send and later time
	 * columns are all stamped with the current time.
	 */
	private String toDataString(Standard_Submit cbip10, int clientId) {
		StringBuilder sf = new StringBuilder();
		sf.append("\t\t");
		sf.append(0).append("\t"); // Integer numTaskUID 短信任务批次ID
		sf.append(clientId).append("\t"); // Integer numClientID 客户端ID
		sf.append(0).append("\t"); // Integer numMessageType
		sf.append(formatDate(new Date())).append("\t");// datSubmitTime
		sf.append(formatDate(new Date())).append("\t");// datSendTime
		sf.append(	0 ).append("\t");						// numInterfaceID 接口ID
		sf.append(	cbip10.getSrcNumber()!=null?cbip10.getSrcNumber():""
				).append("\t");								// vc22SourceNumber 
		sf.append(  cbip10.getMessagePriority()	
				).append("\t");						// numMessagePriority
		sf.append(0).append("\t"); // 扩展号
		sf.append(	cbip10.getMessageFormat() ).append("\t");
		sf.append(	cbip10.getLinkID()!=null?cbip10.getLinkID():""  ).append("\t");
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip10.getSendGroupID() ).append("\t");
		sf.append( 	cbip10.getProductID() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip10.getMessageType() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip10.getDestMobileCount() ).append("\t");
		sf.append( 	cbip10.getDestMobileOne() ).append("\t");
		// The length column is the size of the raw content array, taken before the text is
		// cleaned.
		int length =  cbip10.getMessageContent().length;
		sf.append( 	length ).append("\t"); 
		// Newline, apostrophe, carriage return and tab become spaces so the record stays on one
		// line and keeps its column count.
		String temp = replaceString( cbip10.getContentString(),"\n"," " );
		temp = replaceString( temp,"'"," " );
		temp = replaceString( temp,"\r"," " );
		temp = replaceString( temp,"\t"," " );
		sf.append( 	temp ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date() ) ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	formatDate(new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0);
		return sf.toString();
	}

	/**
	 * Same column layout as the Standard_Submit record, except for two columns: the send time
	 * comes from the submit, and the last time column comes from its over time.
	 */
	private String toDataString(CbipSubmit cbip, int clientId) {
		StringBuilder sf = new StringBuilder();
		sf.append("\t\t");
		sf.append(0).append("\t"); // Integer numTaskUID 短信任务批次ID
		sf.append(clientId).append("\t"); // Integer numClientID 客户端ID
		sf.append(0).append("\t"); // Integer numMessageType
		sf.append(formatDate(new Date())).append("\t");// datSubmitTime
		// getSendTime turns 0 into the current time in Lxt form, or else converts the stored
		// value. toStandardTime then maps it back for the Date, so an unset send time logs as now.
		sf.append(formatDate(new Date(Timestamp.toStandardTime(getSendTime(cbip.getSendTime()))))).append("\t");// datSendTime
		sf.append(	0 ).append("\t");						// numInterfaceID 接口ID
		sf.append(	cbip.getSrcNumber()!=null?cbip.getSrcNumber():""
				).append("\t");								// vc22SourceNumber 
		sf.append(  cbip.getMessagePriority()	
				).append("\t");						// numMessagePriority
		sf.append(0).append("\t"); // 扩展号
		sf.append(	cbip.getMessageFormat() ).append("\t");
		sf.append(	cbip.getLinkID()!=null?cbip.getLinkID():""  ).append("\t");
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getSendGroupID() ).append("\t");
		sf.append( 	cbip.getProductID() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getMessageType() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getDestMobileCount() ).append("\t");
		sf.append( 	cbip.getDestMobileOne() ).append("\t");
		int length =  cbip.getMessageContent().length;
		sf.append( 	length ).append("\t"); 
		String temp = replaceString( cbip.getContentString(),"\n"," " );
		temp = replaceString( temp,"'"," " );
		temp = replaceString( temp,"\r"," " );
		temp = replaceString( temp,"\t"," " );
		sf.append( 	temp ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date() ) ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	"" ).append("\t");
		// A positive over time is passed straight to new Date as milliseconds; zero or a negative
		// value logs the current time.
		if(  cbip.getOverTime()>0){
			sf.append( 	formatDate(new Date(cbip.getOverTime())) ).append("\t");
		}else{
			sf.append( 	formatDate(new Date()) ).append("\t");
		}
		sf.append( 	0 ).append("\t");
		sf.append( 	0);
		return sf.toString();
	}

	/**
	 * The MMS layout differs in four columns. The mobile comes from the first destination entry,
	 * the length column is the subject's character count, the content column holds the resources
	 * id, and the cleaned subject text fills an extra column before the over-time column.
	 */
	private String toDataString(CbipSubmitMms cbip, int clientId) {
		StringBuilder sf = new StringBuilder();
		sf.append("\t\t");
		sf.append(0).append("\t"); // Integer numTaskUID 短信任务批次ID
		sf.append(clientId).append("\t"); // Integer numClientID 客户端ID
		sf.append(0).append("\t"); // Integer numMessageType
		sf.append(formatDate(new Date())).append("\t");// datSubmitTime
		sf.append(formatDate(new Date(Timestamp.toStandardTime(getSendTime(cbip.getSendTime()))))).append("\t");// datSendTime
		sf.append(	0 ).append("\t");						// numInterfaceID 接口ID
		sf.append(	cbip.getSrcNumber()!=null?cbip.getSrcNumber():""
				).append("\t");								// vc22SourceNumber 
		sf.append(  cbip.getMessagePriority()	
				).append("\t");						// numMessagePriority
		sf.append(0).append("\t"); // 扩展号
		sf.append(	cbip.getMessageFormat() ).append("\t");
		sf.append(	cbip.getLinkID()!=null?cbip.getLinkID():""  ).append("\t");
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 0 ).append("\t"); // 子命令号
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getSendGroupID() ).append("\t");
		sf.append( 	cbip.getProductID() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getMessageType() ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	cbip.getDestMobileCount() ).append("\t");
		List<CbipIndividual> cbipIndividual = cbip.getDestMobile();
		// Needs at least one destination entry; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		sf.append( 	cbipIndividual.get(0).getMobile() ).append("\t");
		// A null subject gives length 0.
		int length =  null != cbip.getSubjectContentString() ? cbip.getSubjectContentString().length() : 0;
		sf.append( 	length ).append("\t"); 
		// "0" is written when the resources id is null or empty. Otherwise only newlines are
		// replaced, unlike the four replacements used on text content.
		String temp = "0";
		// resourceId不为空
		if(null != cbip.getResourcesId() && cbip.getResourcesId().length() > 0){
			 temp = replaceString( cbip.getResourcesId(),"\n"," " );
		}
		sf.append( 	temp ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	formatDate( new Date() ) ).append("\t");
		sf.append( 	formatDate( new Date()) ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");
		sf.append( 	0 ).append("\t");
		sf.append( 	"" ).append("\t");

		// subjectConent不为空
		String subjectContent = "";
		if(null != cbip.getSubjectContentString()){
			 subjectContent = replaceString( cbip.getSubjectContentString(),"\n"," " );
			 subjectContent = replaceString( subjectContent,"'"," " );
			 subjectContent = replaceString( subjectContent,"\r"," " );
			 subjectContent = replaceString( subjectContent,"\t"," " );
			 sf.append( 	subjectContent ).append("\t");
		}else{
			sf.append( 	"" ).append("\t");
		}
		if(  cbip.getOverTime()>0){
			sf.append( 	formatDate(new Date(cbip.getOverTime())) ).append("\t");
		}else{
			sf.append( 	formatDate(new Date()) ).append("\t");
		}
		sf.append( 	0 ).append("\t");
		sf.append( 	0);
		return sf.toString();
	}
	
	/**
	 * 按yyyy-MM-dd HH:mm:ss格式
	 * 
	 * @param dt
	 * @return
	 */
	public static String formatDate(Date dt) {
		return formatDate(dt, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A new SimpleDateFormat is made on each call, so no formatter instance is shared between the
	 * logging threads.
	 */
	public static String formatDate(Date dt, String sf) {
		SimpleDateFormat sdf = new SimpleDateFormat(sf);
		return sdf.format(dt);
	}

	/**
	 * Replaces every non-overlapping match from left to right, so ("a\nb\nc", "\n", " ") gives "a
	 * b c". strFrom must be non-empty, because an empty one matches at 0 on each pass and the loop
	 * never ends; a null strSource throws.
	 */
	public static String replaceString(String strSource, String strFrom,
			String strTo) {
		String strDest = "";
		int intFromLen = strFrom.length();
		int intPos;
		while ((intPos = strSource.indexOf(strFrom)) != -1) {
			strDest = strDest + strSource.substring(0, intPos);
			strDest = strDest + strTo;
			strSource = strSource.substring(intPos + intFromLen);
		}
		strDest = strDest + strSource;
		return strDest;
	}

	/**
	 * 超过140时保留前60个字符和后10个字符，中间以省略号连接
	 * 
	 * @param strSource
	 * @param MessageLength
	 * @return
	 */
	public static String subString(String strSource, int MessageLength) {
		StringBuffer content = new StringBuffer();
		// Uses MessageLength as given rather than strSource.length(). Above 140 the source needs
		// at least 60 characters, and a 200-character source gives 60 + 2 + 10 = 72 characters.
		if (MessageLength > 140) {
			content.append(strSource.substring(0, 60)).append("……").append(
					strSource.substring(strSource.length() - 10));
		} else {
			content.append(strSource);
		}
		return content.toString();
	}

	public boolean isSaveFlag() {
		return saveFlag;
	}

	public void setSaveFlag(boolean saveFlag) {
		this.saveFlag = saveFlag;
	}
	
	/**
	 * A send time of 0 means unset and becomes the current time in Lxt form.
	 */
	private int getSendTime(long sendTime) {
		if (sendTime == 0)
			return Timestamp.nowLxt();
		return getLxtTime(sendTime);
	}
	
	private int getLxtTime(long sysTime) {
		// Any value at or below this threshold maps to 0 instead of being converted.
		if (sysTime <= 1262304000)
			return 0;
		return Timestamp.toLxtTime(sysTime);
	}
}
