/*
 * Defines the integer codes stored in the SMS content, MMS content and client content records:
 * send types, content status, number-check state and number-send state. Callers such as
 * SmsContentService.updateSmsContentStatus take these values instead of literal numbers.
 */
package com.rentedor.interfaceservice;

/**
 * <p>
 * interfaceservice包
 * </p>
 * 该类中定义了与数据库操作相关的类型常量
 */
public class InterfaceApiConstants {

	//************* 短信处理相关常量 ****************
	//TlSmsContent对象的VC2SENDTYPE字段类型 1：按栏目发送 2：按群组发送 4：按号码发送 5：按文件发送
	public static final int SMSCONSTANTS_SENDTYPE_COLUMN = 1;
	/**
	 * The SMS send-type codes skip 3, so number sending is 4 and file sending is 5, unlike the MMS
	 * codes further down.
	 */
	public static final int SMSCONSTANTS_SENDTYPE_USERGROUP = 2;
	public static final int SMSCONSTANTS_SENDTYPE_MOBILENO = 4;
	public static final int SMSCONSTANTS_SENDTYPE_FILE = 5;
	
	//常量说明：TlSmsContent对象的状态
	public static final int SMSCONTENT_STATUS_NEEDSEND = 1;
	/**
	 * Another "needs sending" status alongside 1. Its value 99 lies outside the 1 to 3 progression
	 * and the negative error code.
	 */
	public static final int SMSCONTENT_STATUS_NEEDSENDNEW = 99;
	/*
	 * 说明短信内容被一条消息一条消息发送完成，但是仍然有短信需要发送，此时短信内容状态为“正在发送”
	 * 短信内容被拆分完成之后就不需要更改短信内容状态了（这种情况会在大数据量短信中出现）
	 */
	public static final int SMSCONTENT_STATUS_SENDING = 2;
	/**
	 * Sending has finished. Code -1, on the next line, marks a failed send.
	 */
	public static final int SMSCONTENT_STATUS_SENDFINISH = 3;
	public static final int SMSCONTENT_STATUS_SENDERROR = -1;
	
	//************* 号码检测处理相关常量 ****************
	public static final int CLIENTCONTENT_NUMCHECKSTATE_PENDING = 1;//待处理
	public static final int CLIENTCONTENT_NUMCHECKSTATE_THROUGH = 2;//检测通过
	/**
	 * Negative check states are the terminal non-pass outcomes: rejected (-1) or timed out without
	 * being handled (-2).
	 */
	public static final int CLIENTCONTENT_NUMCHECKSTATE_REJECT = -1;//被拒绝
	public static final int CLIENTCONTENT_NUMCHECKSTATE_TIMEOUT = -2;//超时未受理
	
	/**
	 * Send-state progression: 0 not sent, 1 sending, 2 sent.
	 */
	public static final int CLIENTCONTENT_NUMSENDSTATE_NOSEND = 0;  //未发送
	public static final int CLIENTCONTENT_NUMSENDSTATE_SNEDING = 1; //正在发送
	public static final int CLIENTCONTENT_NUMSENDSTATE_SENDFINISH = 2;//已发送	
	
	//************* 彩信处理相关常量 ****************
	//TlMmsContent对象VC2SENDTYPE字段类型 1：按栏目发送 2：按群组发送 3：按号码发送 4：按文件发送 5：单条发送
	public static final int MMSCONSTANTS_SENDTYPE_COLUMN = 1;
	public static final int MMSCONSTANTS_SENDTYPE_USERGROUP = 2;
	/**
	 * MMS numbering is shifted from the SMS codes: number sending is 3 (SMS uses 4) and file
	 * sending is 4 (SMS uses 5), with 5 meaning single send. Do not mix the two sets.
	 */
	public static final int MMSCONSTANTS_SENDTYPE_MOBILENO = 3;
	public static final int MMSCONSTANTS_SENDTYPE_FILE = 4;
	public static final int MMSCONSTANTS_SENDTYPE_SINGLE = 5;
	
}
