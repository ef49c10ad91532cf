/*
 * Reads batches of MMS content records, checks each one, and processes each accepted record on a
 * worker pool. For each record it pages through recipient rows from one of three services, chosen
 * by send type, and resumes after a position stored in a property file under a key for that
 * content. Each page is turned into CbipSubmitMms messages and passed to chainExecute:
 * personalised pages send one message per recipient, and other pages merge all recipients into one
 * message. The stored position is updated after each page and cleared when a fetch returns
 * nothing. init must run before messages arrive, because it builds the executor and the reader;
 * destroy stops paging and later shuts the pool down.
 */
package com.rentedor.interfaceservice.listener;

import com.lxt.queuetbl.BatchMsg;
import com.lxt2.protocol.cbip20.CbipIndividual;
import com.lxt2.protocol.cbip20.CbipSubmitMms;
import com.lxt2.protocol.common.Standard_SeqNum;
import com.rentedor.interfaceservice.InterfaceApiConstants;
import com.rentedor.interfaceservice.dbservice.ColumnNumberService;
import com.rentedor.interfaceservice.dbservice.MmsContentService;
import com.rentedor.interfaceservice.dbservice.MmsSendListService;
import com.rentedor.interfaceservice.dbservice.UserGroupMemberService;
import com.rentedor.interfaceservice.util.Object2StringUtil;
import com.standardsm.db.model.HandSendMobile;
import com.standardsm.db.model.TlMmsContent;
import com.techcenter.msgqueue.SimpleMsgDeal;
import com.techcenter.util.BlockedThreadPoolExecutor;
import com.techcenter.util.PropertyFileReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitMmsQueueListener extends SimpleMsgDeal<CbipSubmitMms>
{
	/**
	 * Prefix of the property key that holds a content's resume point; the content id is appended,
	 * so id 42 gives MMS_CONTENT_LASTID_42.
	 */
	private static final String PROPERTY_MMS_CONTENT = "MMS_CONTENT_LASTID_";
	private Logger logger = LoggerFactory.getLogger(SubmitMmsQueueListener.class);

	private PropertyFileReader reader;
	private ThreadPoolExecutor executor = null;
	/**
	 * Read by worker threads inside processOneContent and written by destroy or setRunning, so it
	 * is volatile and a change is seen between pages.
	 */
	private volatile boolean running = true;
	private String propertyFileName;
	/**
	 * Page size passed to every recipient fetch.
	 */
	private int mobileMaxGetCount = 1000;
	/**
	 * Pool size, read only by init, so it must be set before init runs.
	 */
	private int maxWorkder = 1;
	private long destroyDelayTime = 2 * 1000;
	private MmsContentService mmsContentService;
	private UserGroupMemberService userGroupMemberService;
	private MmsSendListService mmsSendListService;
	private ColumnNumberService columnNumberService;
	/**
	 * Send type values compared against getNumsendtype; either one selects personalised handling
	 * and message format 33.
	 */
	private static final int MMS_INDIVIDUAL = 5;
	private static final int MMS_INDIVIDUAL_TEST = 8;

	public void setColumnNumberService(ColumnNumberService columnNumberService)
	{
		this.columnNumberService = columnNumberService;
	}

	public void setMmsSendListService(MmsSendListService mmsSendListService)
	{
		this.mmsSendListService = mmsSendListService;
	}

	public void setUserGroupMemberService(UserGroupMemberService userGroupMemberService)
	{
		this.userGroupMemberService = userGroupMemberService;
	}

	public void setMmsContentService(MmsContentService mmsContentService)
	{
		this.mmsContentService = mmsContentService;
	}

	/**
	 * A null message makes this back off for 2 seconds. A BatchMsg is unpacked into records, and
	 * any other object is ignored.
	 */
	@Override
	public void onMessage(Object msg)
	{
		if (msg == null)
		{
			if (logger.isDebugEnabled())
				logger.debug("没有从API彩信下行队列获取到待发数据！");

			doSleep(2 * 1000);
		}
		else if (msg instanceof BatchMsg)
		{
			@SuppressWarnings("unchecked")
			BatchMsg<TlMmsContent> batchMsg = (BatchMsg<TlMmsContent>) msg;

			List<TlMmsContent> recordList = batchMsg.getMsgList();
			if (recordList == null || recordList.size() == 0)
			{
				if (logger.isDebugEnabled())
					logger.debug("没有从彩信内容表获取到待发数据！");

				doSleep(2 * 1000);
				return;
			}

			for (final TlMmsContent mmsContent : recordList)
			{
				if (!isValid(mmsContent))
				{
					if (logger.isWarnEnabled())
						logger.warn("由于彩信内容完整性校验失败，将不进行发送！");

					// A record that fails the check gets status -1 and is skipped; the other
					// records in the batch still run.
					mmsContentService.updateMmsContentStatus(mmsContent, -1L);
					continue;
				}

				// Status 2 is written on the listener thread before the task is queued, so the
				// record is marked before any worker touches it.
				mmsContentService.updateMmsContentStatus(mmsContent, 2L);

				// Each record runs as its own task. Exceptions are logged and not rethrown, so one
				// failing record does not stop the others.
				executor.execute(new Runnable()
				{
					public void run()
					{
						try
						{
							processOneContent(mmsContent);
						}
						catch (Exception e)
						{
							if (logger.isErrorEnabled())
								logger.error("执行职责链失败:" + e.getMessage(), e);
						}
					}
				});
			}
		}
	}

	/**
	 * An interrupt ends the sleep early and is then discarded.
	 */
	private void doSleep(long time)
	{
		try
		{
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Checks send time, product id and content in that order. It logs only the first missing field
	 * and returns false.
	 */
	private boolean isValid(TlMmsContent mmsContent)
	{
		if (mmsContent.getDatsend() == null)
		{
			if (logger.isWarnEnabled())
				logger.warn("彩信内容表的发送时间为空，不能发送: {}", Object2StringUtil.object2String(mmsContent));

			return false;
		}

		if (mmsContent.getNumprodid() == null)
		{
			if (logger.isWarnEnabled())
				logger.warn("彩信内容表的产品编号为空，不能发送: {}", Object2StringUtil.object2String(mmsContent));

			return false;
		}

		if (mmsContent.getVc2content() == null)
		{
			if (logger.isWarnEnabled())
				logger.warn("彩信内容表的彩信内容为空，不能发送: {}", Object2StringUtil.object2String(mmsContent));

			return false;
		}

		return true;
	}

	private void processOneContent(TlMmsContent mmsContent) throws Exception
	{
		if (logger.isInfoEnabled())
			logger.info("从彩信内容表获取到一条记录：{}", new ReflectionToStringBuilder(mmsContent, ToStringStyle.SHORT_PREFIX_STYLE).toString());

		String recordLastSeqId = getLastSeqId(mmsContent);

		if (logger.isInfoEnabled())
			logger.info("此彩信内容上次处理的最后一个sequence id: {}", recordLastSeqId);

		// The loop ends when a fetch yields nothing, which marks status 3 and clears the key. It
		// also ends when running turns false, which leaves the status and the saved position
		// untouched so a later run resumes from that point.
		boolean getFlag = true;
		while (running && getFlag)
		{
			MmsSendListObject sendTaskList = getSendTaskList(mmsContent, recordLastSeqId, mobileMaxGetCount);
			if (sendTaskList == null || sendTaskList.getSendList() == null || sendTaskList.getSendList().size() == 0)
			{
				mmsContentService.updateMmsContentStatus(mmsContent, 3L);
				reader.clearProperty(getPropertyName(mmsContent));
				reader.saveProperty();
				getFlag = false;
			}
			else
			{
				// The returned position becomes the start of the next fetch. For example, the
				// first fetch starts at "0" and returns 1000 rows; the last row's value is then
				// the start of the second fetch.
				recordLastSeqId = sendTaskList.getRecordLastSeqId();

				if (logger.isInfoEnabled())
					logger.info("此彩信内容本次获得的最后一个sequence id 开始执行: {}", recordLastSeqId);

				if (isIndividual(sendTaskList))
				{
					individualExecute(sendTaskList);
				}
				else
				{
					normalExecute(sendTaskList);
				}
				// The new resume point is set and written to the file only after the page is handed
				// to the chain, so another content's save cannot write it early. A stop before this
				// makes the next run fetch the same page again.
				reader.setPropertyValues(getPropertyName(mmsContent), recordLastSeqId);
				// 将最后一次sequenceId导入到配置文件中
				reader.saveProperty();

				if (logger.isInfoEnabled())
					logger.info("此彩信内容本次获得的最后一个sequence id 执行结束: {}", recordLastSeqId);
			}
		}

	}

	/**
	 * Returns "0" when no position has been stored for this content, so the fetch starts from the
	 * beginning.
	 */
	private String getLastSeqId(TlMmsContent mmsContent)
	{
		String propertyName = getPropertyName(mmsContent);
		String lastSeqId = reader.getPropertyValues(propertyName);
		if (lastSeqId == null)
			return "0";

		return lastSeqId;
	}

	private MmsSendListObject getSendTaskList(TlMmsContent mmsContent, String lastSeqId, int maxCount)
	{
		MmsSendListObject sendListObject = null;

		if (logger.isInfoEnabled())
			logger.info("开始取彩信数据");

		// Column and user group send types use their own services. Every other type, and a null
		// type, reads the send list service.
		if (mmsContent.getNumsendtype() != null)
		{
			if (mmsContent.getNumsendtype().intValue() == InterfaceApiConstants.MMSCONSTANTS_SENDTYPE_COLUMN)
			{
				sendListObject = getListFromColumn(mmsContent, lastSeqId, maxCount);
			}
			else if (mmsContent.getNumsendtype().intValue() == InterfaceApiConstants.MMSCONSTANTS_SENDTYPE_USERGROUP)
			{
				sendListObject = getListFromUserGroup(mmsContent, lastSeqId, maxCount);
			}
			else if (mmsContent.getNumsendtype().intValue() == InterfaceApiConstants.MMSCONSTANTS_SENDTYPE_MOBILENO)
			{
				sendListObject = getListFromSendList(mmsContent, lastSeqId, maxCount);
			}
			else if (mmsContent.getNumsendtype().intValue() == InterfaceApiConstants.MMSCONSTANTS_SENDTYPE_FILE)
			{
				sendListObject = getListFromSendList(mmsContent, lastSeqId, maxCount);
			}
			else
			{
				sendListObject = getListFromSendList(mmsContent, lastSeqId, maxCount);
			}
		}
		else
		{
			sendListObject = getListFromSendList(mmsContent, lastSeqId, maxCount);
		}

		if (sendListObject != null)
		{
			if (logger.isInfoEnabled())
				logger.info("取出彩信数据个数：{},{}", sendListObject.getSendList().size() + "|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(mmsContent));
		}
		else
		{
			// A null result at start point "0" means nothing was found for this content at all; a
			// null at any other point means paging reached the end.
			if (lastSeqId.equals("0"))
			{
				if (logger.isInfoEnabled())
					logger.info("取出彩信数据失败：{},{}", "null|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(mmsContent));
			}
			else
			{
				if (logger.isInfoEnabled())
					logger.info("取出彩信数据结束：{},{}", "null|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(mmsContent));
			}
		}

		return sendListObject;
	}

	/**
	 * 根据欲发送的彩信内容取需要发送的用户列表,
	 * 
	 * @param mmsContent 彩信内容
	 * @param startPoint 上次执行的最后一个 sequence id, 取本条之后的记录
	 * @param maxCount 最大取条数
	 */
	private MmsSendListObject getListFromColumn(TlMmsContent mmsContent, String startPoint, int maxCount)
	{
		List<HandSendMobile> sendMobileList = columnNumberService.getNeedSendColumnMemberList(mmsContent, startPoint, maxCount);

		return getSendListObject(mmsContent, startPoint, sendMobileList);
	}

	/**
	 * 根据欲发送的彩信内容取需要发送的用户列表,
	 * 
	 * @param mmsContent 彩信内容
	 * @param startPoint 上次执行的最后一个 sequence id, 取本条之后的记录
	 * @param maxCount 最大取条数
	 */
	private MmsSendListObject getListFromUserGroup(TlMmsContent mmsContent, String startPoint, int maxCount)
	{
		List<HandSendMobile> sendMobileList = userGroupMemberService.getNeedSendUsergroupMemberList(mmsContent, startPoint, maxCount);

		return getSendListObject(mmsContent, startPoint, sendMobileList);
	}

	/**
	 * Returns null for a null or empty row list, which ends the paging loop in processOneContent.
	 */
	private MmsSendListObject getSendListObject(TlMmsContent mmsContent, String startPoint, List<HandSendMobile> sendMobileList)
	{
		if (sendMobileList == null || sendMobileList.size() == 0)
		{
			return null;
		}

		Map<String, CbipSubmitMms> sendMap = new HashMap<String, CbipSubmitMms>();
		for (HandSendMobile sendMobile : sendMobileList)
		{
			CbipSubmitMms submitMms = createCbipSubmitMms(mmsContent);

			// 个性化彩信的号码字段以"|"分隔，第一段为手机号码
			if (mmsContent.getNumsendtype() != null && (mmsContent.getNumsendtype().longValue() == MMS_INDIVIDUAL || mmsContent.getNumsendtype().longValue() == MMS_INDIVIDUAL_TEST))
			{
				try
				{
					String mobile = sendMobile.getVc2mobile();
					String[] mobiles = mobile.split("\\|");
					submitMms.addDestMobile(mobiles[0]);
					List<CbipIndividual> individuals = new ArrayList<CbipIndividual>();
					CbipIndividual individual = new CbipIndividual(mobiles[0], mobiles[1]);
					individuals.add(individual);
					submitMms.setDestMobile(individuals);

				}
				catch (Exception e)
				{
					if (logger.isErrorEnabled())
						logger.error("手机号码设置异常！", e);
				}

			}
			else
			{
				try
				{
					submitMms.addDestMobile(sendMobile.getVc2mobile());
				}
				catch (Exception e)
				{
					if (logger.isErrorEnabled())
						logger.error("手机号码设置异常！", e);
				}
			}
			
			// Messages are keyed by their first destination, so rows with the same number collapse
			// to the last one built. The result follows HashMap order, not row order: rows A, A, B
			// give two messages.
			sendMap.put(submitMms.getDestMobiles()[0], submitMms);
		}

		// The resume point is the full number field of the last fetched row, in fetch order. It is
		// not taken from the deduplicated map.
		String recordLastSeqId = sendMobileList.get(sendMobileList.size() - 1).getVc2mobile();
		List<CbipSubmitMms> sendList = new ArrayList<CbipSubmitMms>();
		for (CbipSubmitMms submitMms : sendMap.values())
		{
			sendList.add(submitMms);
		}
		return new MmsSendListObject(sendList, recordLastSeqId);
	}

	/**
	 * 把TlMmsContent转换成CbipSubmitMms
	 */
	private CbipSubmitMms createCbipSubmitMms(TlMmsContent content)
	{
		CbipSubmitMms submit = new CbipSubmitMms();
		try
		{
			// If the transaction id cannot be computed, the error is printed and the message keeps
			// its default sequence id.
			submit.setSequenceId(Standard_SeqNum.computeTransactionID());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Format 33 marks personalised send types 5 and 8; every other case, including a null
		// type, gets 30. isIndividual later reads this value back.
		int format = (content.getNumsendtype() == null || ((content.getNumsendtype().longValue() != MMS_INDIVIDUAL) && (content.getNumsendtype().longValue() != MMS_INDIVIDUAL_TEST))) ? 30 : 33;
		submit.setMessageFormat((byte) format);
		// Priority, content id and product id are unboxed here, so these fields must be non-null.
		submit.setMessagePriority(content.getNumpriority().byteValue());
		submit.setCommandID(1);
		submit.setSendGroupID(content.getNumcontentid().intValue());
		submit.setResourcesId(content.getVc2content());
		submit.setProductID(content.getNumprodid().intValue());
		submit.setMessageType((byte) 0);
		submit.setReportType((byte) 1);
		if (null != content.getVc2mmstitle() && content.getVc2mmstitle().length() > 0)
		{
			try
			{
				submit.setSubjectContentString(content.getVc2mmstitle());
			}
			catch (Exception e)
			{
				if (logger.isErrorEnabled())
					logger.error("标题设置失败！" + content.getVc2mmstitle());
			}
		}
		Date datend = content.getDatend();
		// With no end date the expiry defaults to one day after the message is built; a message
		// built at 10:00 expires at 10:00 the next day.
		if (null == datend)
		{
			Calendar cd = Calendar.getInstance();
			cd.add(Calendar.DATE, 1);
			datend = cd.getTime();
		}
		// Expiry is passed as milliseconds since the epoch.
		submit.setOverTime(datend.getTime());
		return submit;
	}

	private MmsSendListObject getListFromSendList(TlMmsContent mmsContent, String startPoint, int maxCount)
	{
		List<HandSendMobile> sendMobileList = mmsSendListService.getNeedSendList(mmsContent, startPoint, maxCount);
		return getSendListObject(mmsContent, startPoint, sendMobileList);
	}

	private String getPropertyName(TlMmsContent mmsContent)
	{
		return PROPERTY_MMS_CONTENT + mmsContent.getNumcontentid();
	}

	/**
	 * Only the first message is checked, which is enough because every message in a page is built
	 * from the same content and shares its format. The list is non-empty because processOneContent
	 * calls this only after its size check.
	 */
	private boolean isIndividual(MmsSendListObject sendTaskList)
	{
		List<CbipSubmitMms> list = sendTaskList.getSendList();
		return list.get(0).getMessageFormat() == 33;
	}

	/**
	 * Each personalised message goes to chainExecute on its own, since each carries its own
	 * personalised part.
	 */
	private void individualExecute(MmsSendListObject sendTaskList)
	{
		List<CbipSubmitMms> list = sendTaskList.getSendList();
		for (CbipSubmitMms mms : list)
		{
			chainExecute(mms);
		}
	}

	public void destroy()
	{
		if (logger.isInfoEnabled())
			logger.info("彩信内容表监听程序开始销毁，请耐心等待");
		// Clearing the flag stops each worker's paging loop after its current page.
		this.running = false;
		// Shutting down on a separate thread lets destroy return at once, while the delay gives
		// running pages time before the pool stops taking tasks.
		new DestoryDelayThread().start();
	}

	/**
	 * 销毁时休眠线程。
	 * 
	 */
	private class DestoryDelayThread extends Thread
	{
		public void run()
		{
			if (destroyDelayTime > 0)
			{
				try
				{
					Thread.sleep(destroyDelayTime);
				}
				catch (Exception e)
				{
				}
			}

			// Under the standard ThreadPoolExecutor contract, shutdown rejects new tasks but lets
			// tasks already submitted finish.
			executor.shutdown();

			if (logger.isInfoEnabled())
				logger.info("彩信内容表监听程序销毁结束！");
		}
	}

	/**
	 * All other destinations are appended to the first message, which is then sent once. A page of
	 * three rows becomes one message with three destinations, and the other messages' sequence ids
	 * are dropped.
	 */
	private void normalExecute(MmsSendListObject sendTaskList)
	{
		List<CbipSubmitMms> list = sendTaskList.getSendList();
		CbipSubmitMms cbip = list.get(0);
		for (int i = 1; i < list.size(); i++)
		{
			CbipSubmitMms mms = list.get(i);
			if (mms.getDestMobiles() != null)
			{
				try
				{
					cbip.addDestMobile(mms.getDestMobiles()[0]);
				}
				catch (Exception e)
				{
					if (logger.isErrorEnabled())
						logger.error("手机号码处理异常！", e);
				}
			}
		}
		chainExecute(cbip);
	}

	public void setDestroyDelayTime(long destroyDelayTime)
	{
		this.destroyDelayTime = destroyDelayTime;
	}

	/**
	 * init replaces any executor set here.
	 */
	public void setExecutor(ThreadPoolExecutor executor)
	{
		this.executor = executor;
	}

	public void setMaxWorkder(int maxWorkder)
	{
		this.maxWorkder = maxWorkder;
	}

	public void setMobileMaxGetCount(int mobileMaxGetCount)
	{
		this.mobileMaxGetCount = mobileMaxGetCount;
	}

	public void setPropertyFileName(String propertyFileName)
	{
		this.propertyFileName = propertyFileName;
	}

	/**
	 * init replaces this with the reader for propertyFileName.
	 */
	public void setReader(PropertyFileReader reader)
	{
		this.reader = reader;
	}

	/**
	 * Setting this to false stops paging the same way destroy does, but leaves the pool running.
	 */
	public void setRunning(boolean running)
	{
		this.running = running;
	}

	public void init()
	{
		// Core and maximum size are both maxWorkder, and the work queue holds one task. Under the
		// standard CallerRunsPolicy, a rejected task runs on the thread that submitted it, which
		// slows the listener down.
		this.executor = new BlockedThreadPoolExecutor(maxWorkder, maxWorkder, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.CallerRunsPolicy());

		executor.setThreadFactory(new DefaultThreadFactory());

		try
		{
			this.reader = PropertyFileReader.getInstance(this.propertyFileName);
		}
		catch (Exception e)
		{
			if (logger.isErrorEnabled())
				logger.error("读取配置文件失败：" + e.getMessage(), e);
			// The failure is rethrown so that startup stops, instead of the listener running
			// without stored resume points.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Names threads with the prefix plus a counter from 1. It forces non-daemon threads and normal
	 * priority, so the threads do not inherit those settings from the creating thread.
	 */
	class DefaultThreadFactory implements ThreadFactory
	{
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1);
		final String namePrefix = "SubmitMmsQueueListener-BlockedThreadPoolExecutor";

		DefaultThreadFactory()
		{
			SecurityManager s = System.getSecurityManager();
			// Uses the security manager's thread group when one is installed, and otherwise the
			// group of the creating thread.
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		}

		public Thread newThread(Runnable r)
		{
			// A stack size of 0 tells the Thread constructor to ignore that parameter.
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}

	/**
	 * Holds one page's messages together with the position from which the next fetch starts.
	 */
	public class MmsSendListObject
	{
		private List<CbipSubmitMms> sendList;
		private String recordLastSeqId;

		public MmsSendListObject(List<CbipSubmitMms> sendList, String recordLastSeqId)
		{
			this.sendList = sendList;
			this.recordLastSeqId = recordLastSeqId;
		}

		public List<CbipSubmitMms> getSendList()
		{
			return sendList;
		}

		public String getRecordLastSeqId()
		{
			return recordLastSeqId;
		}
	}
}
