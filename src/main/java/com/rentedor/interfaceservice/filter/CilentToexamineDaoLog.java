/*
 * Builds a tab-separated record from a Submit and writes it at WARN level to the logger named
 * CLIENT_TOEXAMINE. A static single-thread scheduler also writes a "." line to the same logger
 * once a minute, starting when the class loads. write logs start and end markers on the class
 * logger, and it builds and emits the record only after setSaveFlag(true). The scheduler is
 * static, so every instance shares it, and stop() shuts it down for all of them. formatDate,
 * replaceString and subString are static string helpers; within this file only formatDate is
 * called, by toDataString.
 */
package com.rentedor.interfaceservice.filter;

import com.lxt2.base.persist.Submit;
import com.lxt2.common.common.util.MD5Class;
import com.lxt2.proxyservice.ICilentToexamineDaoLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a tab-separated record of each submit to the logger named CLIENT_TOEXAMINE, but only
 * while saveFlag is true. write returns false when the record cannot be built.
 */
public class CilentToexamineDaoLog implements ICilentToexamineDaoLog{
	/**
	 * Starts false, so write emits no record until setSaveFlag(true) is called; unlike the loggers
	 * and the scheduler, this flag is per instance.
	 */
	private boolean saveFlag = false;
    private static Logger logger = LoggerFactory.getLogger(CilentToexamineDaoLog.class);
    private static String CLIENT_TOEXAMINE = "CLIENT_TOEXAMINE";//配置文件定义的入审核日志
	private final static Logger logger_sms = LoggerFactory.getLogger(CLIENT_TOEXAMINE);
	 /**
	  * Created once when the class loads and shared by all instances. DefaultThreadFactory makes
	  * its threads non-daemon, so the executor keeps the JVM alive until stop() is called.
	  */
	 private static ScheduledExecutorService service = Executors.newScheduledThreadPool(1, new DefaultThreadFactory());

	 static {
			// Initial delay 0 and period 1 minute: the first "." is written as soon as the class
			// initializes, then once every minute, even while saveFlag is false.
			service.scheduleAtFixedRate(new Runnable() {
				
				@Override
				public void run() {
					if(logger_sms.isWarnEnabled()){
						logger_sms.warn(".");
					}
					
				}
			}, 0, 1L, TimeUnit.MINUTES);
	 }
	 
	 
	public boolean write(Submit submit) {
		if(logger.isInfoEnabled()){
			logger.info("开始入审核短信数据表");
		}	    
		// With saveFlag false the record is never built, and the method still returns true.
		if(saveFlag){
			String record=toDataString(submit);
			if(record==null){
				return false;
			}
			// The record goes out at WARN, so the CLIENT_TOEXAMINE logger must be enabled at WARN
			// or above for anything to be written.
			if(logger_sms.isWarnEnabled()){
				logger_sms.warn(record);
			}
		}
		if(logger.isInfoEnabled()){
			logger.info("结束入审核短信数据表");
		}
		return true;
	}

	/**
	 * Shuts down the static executor shared by all instances, so the per-minute "." stops for
	 * every instance, and nothing in this class restarts it.
	 */
	public void stop() {
		service.shutdown();
	}
	/**
	 * Columns are in a fixed order. The record opens with two empty fields, fills most columns
	 * with constants, and takes only the client ID, the mobile list and the content from submit;
	 * the last field has no trailing tab. Each timestamp comes from its own new Date() call, so
	 * two columns can differ if a second boundary passes during the build. Any exception, such as
	 * one from a null submit, is printed and results in a null return.
	 */
	private String toDataString(Submit submit){
		StringBuilder sf=new StringBuilder();
		try{
 
		sf.append("\t\t");//USERID
		sf.append(0).append("\t");//NUMJOBID
		sf.append(submit.getClientID()).append("\t");//clientid
		sf.append(0).append("\t");//NUMFEETYPE计费类型
		sf.append(formatDate(new Date())).append("\t");//DATEARRIVETIME
		sf.append(formatDate(new Date())).append("\t");//DATEBEGINTIME
		sf.append(0).append("\t");
		sf.append("").append("\t");//VC2SENDTIME
		sf.append(0).append("\t");//NUMEXPIREDAY
		sf.append(0).append("\t");
		sf.append(15).append("\t");//NUMRETRYCOUNT重发次数
		sf.append("").append("\t");//VC2NOTENAME
		sf.append(0).append("\t");//INTMESSAGEID
		sf.append(0).append("\t");//NUMPARENTID
		sf.append(0).append("\t");//INTREADFILE
		sf.append(0).append("\t");//INTGROUPCOUNT
		sf.append(0).append("\t");
		sf.append(0).append("\t");//NUMPARENTID
		sf.append(0).append("\t");//NUMREMINDFLAG
		sf.append(0).append("\t");
		sf.append(0).append("\t");//NUMTASKTYPE
		sf.append(0).append("\t");//NUMWINDOWID
		sf.append(0).append("\t");
		sf.append(0).append("\t");
		sf.append(0).append("\t");
		sf.append(1).append("\t");
		sf.append(submit.getMobileAll()).append("\t");//NUMTOTALMOBILENUMBER
		sf.append(1).append("\t");//NUMVALIDCOUNT
		//短信md5加密
		String vc2md5=submit.getCont();
		// The content column holds the MD5Class.toMD5 result of submit.getCont(), not the text
		// itself.
		vc2md5=MD5Class.toMD5(vc2md5);
		sf.append(vc2md5).append("\t");//VC2MESSAGECONTENT
		sf.append(0).append("\t");//NUMTOTALFEEVALUE
		sf.append(formatDate(new Date())).append("\t");//DATEFEETIME
		sf.append(0).append("\t");//NUMFEETYPE
		 
		sf.append(0).append("\t");//DATSRCENDTIME
		sf.append(formatDate(new Date())).append("\t");//DATFINISHTIME
		
		sf.append(formatDate(new Date())).append("\t");//DATCREATETIME
		
		sf.append(0).append("\t");//vc2ReserveX
		sf.append("").append("\t");//NUMOPERATORID
		sf.append(0).append("\t");//2套餐短信，3约会提醒
		sf.append("").append("\t");
		sf.append("").append("\t");//	VC2SERVICECODE业务代码
		sf.append(formatDate(new Date())).append("\t");//DATSRCSENDTIME
		sf.append(0).append("\t");//1 单发，2群发
		sf.append(0);//NUMAPPTYPE
		return sf.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
		
		
	}
	
	/**
	 * Formats as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
	 */
	public static String formatDate(Date dt) {
		return formatDate(dt, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDate(Date dt, String sf) {
		// SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one
		// formatter across callers.
		SimpleDateFormat sdf = new SimpleDateFormat(sf);
		return sdf.format(dt);
	}

	/**
	 * 提供用于替换字符串功能
	 * 
	 * @param strSource
	 *            要替换的字符串
	 * @param strFrom
	 *            要搜索的表达式
	 * @param strTo
	 *            要替换的内容
	 */
	public static String replaceString(String strSource, String strFrom,
			String strTo) {
		// Replaces each non-overlapping match from left to right using plain text matching, not
		// regex, and the search continues only in the remaining source, so inserted text is never
		// rescanned. For example, replaceString("a-b-c", "-", "+") first gives strDest "a+" and
		// strSource "b-c", then "a+b+" and "c", and returns "a+b+c".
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

	public static String subString(String strSource, int MessageLength) {
		StringBuffer content=new StringBuffer();
		      
		// The threshold tests MessageLength, not strSource.length(). Above 140 the result is the
		// first 60 chars, the two-char ellipsis and the last 10 chars, so a 200-char source with
		// MessageLength 200 becomes 72 chars.
		if (MessageLength > 140) {
			content.append(strSource.substring(0, 60)).append("……").append(strSource.substring(strSource.length()-10));
			  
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
	 * Builds a Submit with sample content, client ID and mobile, then prints the record that
	 * toDataString makes from it, bypassing write and saveFlag.
	 */
	public static void main(String[] args) {
		CilentToexamineDaoLog daolog=new CilentToexamineDaoLog();
		Submit submit=new Submit();
		String content="278031f95a4454109b7a12daa63514d";
		submit.setCont(content);
		submit.setClientID((short)8002);
		submit.setMobile("13800000000");
		String str=daolog.toDataString(submit);
		System.out.println(str);
		
	}	
	/**
	 * Names threads ClientToexamineDaoLog-ScheduledExecutorService followed by a counter that
	 * starts at 1. Threads go in the security manager's thread group when one is installed,
	 * otherwise in the creating thread's group; a stack size of 0 leaves the JVM default.
	 */
	static class DefaultThreadFactory implements ThreadFactory {
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1);


		DefaultThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() :  Thread.currentThread().getThreadGroup();
		}

		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r,
					"ClientToexamineDaoLog-ScheduledExecutorService"	
							+ threadNumber.getAndIncrement(), 0);
			// New threads inherit daemon status and priority from the creating thread, so both are
			// reset here to non-daemon and normal priority.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}


}
