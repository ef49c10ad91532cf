/*
 * Polls batches of SMS content records, marks each one as sending, and hands it to a thread pool
 * where its recipient numbers are read in pages and submitted as CbipSubmit messages. onMessage
 * validates each record and sets its status, then a worker runs processOneContent, which
 * repeatedly calls getSendTaskList for the page after a saved breakpoint. It sends that page
 * either one message per number or as one merged message, then stores the new breakpoint in a
 * property file keyed by content id. An empty page marks the content finished and removes its
 * breakpoint. init must run first, since it builds the executor and opens the property reader;
 * destroy clears the running flag that the workers check and shuts the executor down after a
 * delay.
 */
package com.rentedor.interfaceservice.listener;

import com.lxt.queuetbl.BatchMsg;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.common.Standard_SeqNum;
import com.rentedor.interfaceservice.InterfaceApiConstants;
import com.rentedor.interfaceservice.dbservice.ColumnNumberService;
import com.rentedor.interfaceservice.dbservice.SmsContentService;
import com.rentedor.interfaceservice.dbservice.SmsSendListService;
import com.rentedor.interfaceservice.dbservice.UserGroupMemberService;
import com.rentedor.interfaceservice.util.Object2StringUtil;
import com.standardsm.db.model.HandSendMobile;
import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.dbbase.IModel;
import com.techcenter.msgqueue.SimpleMsgDeal;
import com.techcenter.util.BlockedThreadPoolExecutor;
import com.techcenter.util.PropertyFileReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信内容表的监听程序，当接收队列有记录进入时，进行处理；
 *
 */
public class SmsContentTblListener<T extends IModel> extends SimpleMsgDeal<CbipSubmit> {

    private static Logger logger = LoggerFactory.getLogger(SmsContentTblListener.class);

    //子服务
    private SmsSendListService smsSendListService;
    /**
     * Used to move a content record between the SENDING, SENDERROR and SENDFINISH statuses.
     */
    private SmsContentService smsContentService;
    /**
     * Number sources: column members, user group members, or the send list. getSendTaskList picks
     * one of them by the content's send type.
     */
    private ColumnNumberService columnNumberService;
    private UserGroupMemberService userGroupMemberService;

    //记忆文件后缀的基本字串，每次组合配置记忆的字样：SMS_CONTENT_LASTID_+短信内容ID，如果有多个相同短信内容，需要重复组合，否则会把记忆信息覆盖掉！
    private static String PROPERTY_SMS_CONTENT = "SMS_CONTENT_LASTID_";
    /**
     * Opened in init from propertyFileName and used by every worker thread to read, write and
     * clear the per-content breakpoints.
     */
    private PropertyFileReader reader;
    /**
     * Built in init with maxWorkder as both the core and the maximum size, so at most that many
     * contents are processed at once.
     */
    private ThreadPoolExecutor executor = null;
    /**
     * Written by destroy and read by the worker loops in processOneContent, hence volatile. Once
     * false, each loop stops after its current page, leaving the content in SENDING with its
     * breakpoint saved.
     */
    private volatile boolean running = true;
    private String propertyFileName;
    //每次从数据库读取的短信个数
    private int mobileMaxGetCount=1000;
    //工作线程数
    private int maxWorkder=1;
    //个性化信息类型，此类短信会被拆票，不归并发送
    private static final int SMS_INDIVIDUAL = 9;
    /**
     * Send type 8 gets the same per-number treatment as type 9 in getSendListObject.
     */
    private static final int SMS_INDIVIDUAL_TEST = 8;
    //销毁程序时，延迟销毁时长
    private long destroyDelayTime=2000;

    /**
     * Setters are expected to be called before init or onMessage, because those methods
     * dereference the injected services and settings without null checks.
     */
    public void setSmsSendListService(SmsSendListService smsSendListService) {
        this.smsSendListService = smsSendListService;
    }

    public void setSmsContentService(SmsContentService smsContentService) {
        this.smsContentService = smsContentService;
    }

    public void setColumnNumberService(ColumnNumberService columnNumberService) {
        this.columnNumberService = columnNumberService;
    }

    public void setUserGroupMemberService(
            UserGroupMemberService userGroupMemberService) {
        this.userGroupMemberService = userGroupMemberService;
    }

    @Override
    public void init() {
        try {
            // The queue holds a single waiting task. Under CallerRunsPolicy, a task the pool
            // rejects runs on the submitting thread, which is the thread calling onMessage, and
            // that slows down further polling.
            executor = new BlockedThreadPoolExecutor(maxWorkder, maxWorkder, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1),
                    new ThreadPoolExecutor.CallerRunsPolicy());
            // Gives the workers recognisable names, for example the prefix followed by 1, then 2,
            // and so on. It also keeps them non-daemon at normal priority, so the JVM does not
            // exit while a worker is still sending.
            class DefaultThreadFactory implements ThreadFactory {
                final ThreadGroup group;
                final AtomicInteger threadNumber = new AtomicInteger(1);
                final String prefix = "SmsContentTblListener-BlockedThreadPoolExecutor";

                DefaultThreadFactory() {
                    // Threads join the security manager's thread group when one is installed;
                    // otherwise they join the group of the thread running init.
                    SecurityManager s = System.getSecurityManager();
                    group = (s != null) ? s.getThreadGroup() :
                            Thread.currentThread().getThreadGroup();
                }

                public Thread newThread(Runnable r) {
                    Thread t = new Thread(group, r,
                            prefix + threadNumber.getAndIncrement(),
                            0);
                    if (t.isDaemon()) {
                        t.setDaemon(false);
                    }
                    if (t.getPriority() != Thread.NORM_PRIORITY) {
                        t.setPriority(Thread.NORM_PRIORITY);
                    }
                    return t;
                }
            }
            executor.setThreadFactory(new DefaultThreadFactory());
            // A failure here is logged and thrown, so the queue does not start without its reader.
            reader = PropertyFileReader.getInstance(propertyFileName);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("读取配置文件失败：" + e.getMessage(), e);
            }
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void close() {
        // Closing goes through the same delayed shutdown as destroy.
        destroy();
    }

    public void destroy() {
        if (logger.isInfoEnabled()) {
            logger.info("短信内容表监听程序开始销毁，请耐心等待");
        }
        // Clearing the flag first stops workers from fetching new pages while the delay thread
        // waits.
        running = false;

        //开启延迟销毁线程
        class DestoryDelayThread extends Thread{
            public void run(){
                if(destroyDelayTime>0){
                    try {
                        Thread.sleep(destroyDelayTime);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
                // shutdown accepts no new tasks but lets queued and running ones complete. It does
                // not wait for them.
                executor.shutdown();
                if (logger.isInfoEnabled()) {
                    logger.info("短信内容表监听程序销毁结束！");
                }
            }
        }
        DestoryDelayThread destoryDelayThread = new DestoryDelayThread();
        destoryDelayThread.start();
    }

    /**
     * 检查记录是否可以执行，要注意的是很多条件在页面数据输入的时候可能就检查过了，因此这里必须小心数据来源，是页面还是老系统其他程序导入数据库？
     * @param smsContent
     * @return
     */
    private boolean isValid(TlSmsContent smsContent) {
        //1.短信内容时间，不能为空
        if (smsContent.getDatsend() == null) {
            // Only send time, product id and content are checked here; any record failing one of
            // them is marked SENDERROR by onMessage.
            if (logger.isWarnEnabled()) {
                logger.warn("短信内容表的发送时间为空，不能发送: {}", Object2StringUtil.object2String(smsContent));
            }
            return false;
        }
        //2.短信内容 产品应该不能为空
        if (smsContent.getNumprodid() == null) {
            if (logger.isWarnEnabled()) {
                logger.warn("短信内容表的产品编号为空，不能发送: {}", Object2StringUtil.object2String(smsContent));
            }
            return false;
        }

        //3.短信内容不能为空
        if (smsContent.getVc2content() == null) {
            if (logger.isWarnEnabled()) {
                logger.warn("短信内容表的短信内容为空，不能发送: {}", Object2StringUtil.object2String(smsContent));
            }
            return false;
        }

        return true;
    }

    /**
     * 处理一条短信内容
     * @param smsContent
     */
    private void processOneContent(TlSmsContent smsContent) throws Exception {
        if (logger.isInfoEnabled()) {
            logger.info("从短信内容表获取到一条记录：{}", Object2StringUtil.object2String(smsContent));
        }

        // Resumes from the stored breakpoint, or from "0" when this content has none, so a
        // restarted content continues after its last saved page.
        String recordLastSeqId = getLastSeqId(smsContent);
        if (logger.isInfoEnabled()) {
            logger.info("此短信内容上次处理的最后一个sequence id: {}", recordLastSeqId);
        }
        boolean getFlag = true;
        // Each pass fetches up to mobileMaxGetCount numbers after recordLastSeqId. The page's last
        // number then becomes the start point for the next pass.
        while (running && getFlag) {
            SmsSendListObject sendTaskList = getSendTaskList(smsContent, recordLastSeqId, this.mobileMaxGetCount);
            // An empty page means all numbers have been sent. The status becomes SENDFINISH and
            // the breakpoint key is removed and saved, so the same content id would start from "0"
            // again.
            if (sendTaskList == null || sendTaskList.getSendList() == null || sendTaskList.getSendList().size() == 0) {
                //取数据结束，退出
                smsContentService.updateSmsContentStatus(smsContent, InterfaceApiConstants.SMSCONTENT_STATUS_SENDFINISH);
                reader.clearProperty(getPropertyName(smsContent));
                reader.saveProperty();

                getFlag = false;
                continue;
            }
            recordLastSeqId = sendTaskList.getRecordLastSeqId();
            if (logger.isInfoEnabled()) {
                logger.info("此短信内容本次获得的最后一个sequence id 开始执行: {}", recordLastSeqId);
            }
            // The branch is chosen from the first message's format alone. getSendListObject gives
            // every message in a page the same format, because it depends only on the content's
            // send type.
            if (isIndividual(sendTaskList)) {
                individualExecute(sendTaskList);
            } else {
                normalExecute(sendTaskList);
            }
            //将此次执行的task list中，最后一个号码作为断点保存
            // The breakpoint is set, and written to the file, only after the batch has gone through
            // the chain, so another content's save cannot write it early. If the process stops
            // before this, the file keeps the previous breakpoint and this batch is fetched again on
            // restart.
            reader.setPropertyValues(getPropertyName(smsContent), recordLastSeqId);
            reader.saveProperty();
            if (logger.isInfoEnabled()) {
                logger.info("此短信内容本次获得的最后一个sequence id 执行结束: {}", recordLastSeqId);
            }
        }

    }


    /**
     * 个性化发送
     * @param sendTaskList
     */
    private void individualExecute(SmsSendListObject sendTaskList) {
        // Each number is submitted as its own message. This is the path for send types 8 and 9.
        List<CbipSubmit> list = sendTaskList.getSendList();
        for (int i = 0; i < list.size(); i++) {
            CbipSubmit cbip = list.get(i);
            // 逐条交给职责链执行后续过程
            chainExecute(cbip);
        }
    }

    /**
     * 正常发送，合票
     * @param sendTaskList
     */
    private void normalExecute(SmsSendListObject sendTaskList) {
        List<CbipSubmit> list = sendTaskList.getSendList();
        // The first message of the page is reused as the carrier for the whole page. Its sequence
        // id and other fields are kept, and its destination is replaced by all numbers of the
        // page.
        CbipSubmit cbip = list.get(0);

        StringBuilder mobiles = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            CbipSubmit cbip2 = list.get(i);
            // For numbers a, b and c the builder holds "a,b,c,"; the substring up to the last
            // comma gives "a,b,c".
            mobiles.append(cbip2.getDestMobileOne()).append(",");
        }
        cbip.setDestMobiles(mobiles.substring(0, mobiles.lastIndexOf(",")));
        chainExecute(cbip);

    }

    /**
     * 判断是否为个性化
     * @param sendTaskList
     * @return
     */
    private boolean isIndividual(SmsSendListObject sendTaskList) {
        List<CbipSubmit> list = sendTaskList.getSendList();
        // 34 is 0x22, the format that getSendListObject sets for send types 8 and 9.
        if (list.get(0).getMessageFormat() == 34) {
            return true;
        }
        return false;
    }


    private String getPropertyName(TlSmsContent smsContent) {
        // One key per content id, for example content 15 gives "SMS_CONTENT_LASTID_15", so
        // contents processed in parallel keep separate breakpoints in the shared file.
        return PROPERTY_SMS_CONTENT + smsContent.getNumcontentid();
    }

    private String getLastSeqId(TlSmsContent smsContent) {
        String propertyName = getPropertyName(smsContent);
        String lastSeqId = reader.getPropertyValues(propertyName);
        if (lastSeqId == null) {
            // "0" is the start point for a content with no saved breakpoint. getSendTaskList also
            // relies on it to log a failed first fetch rather than a normal end.
            return "0";
        }
        return lastSeqId;
    }

    /**
     * 根据不同的号码来源生成发送task列表
     * @param smsContent
     * @param lastSeqId
     * @param maxCount
     * @return
     */
    private SmsSendListObject getSendTaskList(TlSmsContent smsContent, String lastSeqId, int maxCount) {
        SmsSendListObject sendListObject=null;
        if (logger.isInfoEnabled()) {
            logger.info("开始取短信数据");
        }
        // Column and user-group send types have their own sources. Every other type, and a null
        // type, read from the send list.
        if (smsContent.getNumsendtype() != null) {
            if (smsContent.getNumsendtype().intValue() == InterfaceApiConstants.SMSCONSTANTS_SENDTYPE_COLUMN) {
                sendListObject=getListFromColumn(smsContent,lastSeqId,maxCount);
            } else if (smsContent.getNumsendtype().intValue() == InterfaceApiConstants.SMSCONSTANTS_SENDTYPE_USERGROUP) {
                sendListObject=getListFromUserGroup(smsContent,lastSeqId,maxCount);
            } else if(smsContent.getNumsendtype().intValue()==InterfaceApiConstants.SMSCONSTANTS_SENDTYPE_MOBILENO){
                sendListObject=getListFromSendList(smsContent,lastSeqId,maxCount);
            } else if(smsContent.getNumsendtype().intValue()==InterfaceApiConstants.SMSCONSTANTS_SENDTYPE_FILE){
                sendListObject=getListFromSendList(smsContent,lastSeqId,maxCount);
            } else{
                sendListObject=getListFromSendList(smsContent,lastSeqId,maxCount);
            }
        } else {
            sendListObject=getListFromSendList(smsContent,lastSeqId,maxCount);
        }
        if (sendListObject != null) {
            if (logger.isInfoEnabled()) {
                logger.info("取出短信数据个数：{},{}", sendListObject.getSendList().size() + "|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(smsContent));
            }
        } else {
            // A null result from the very first fetch is logged as a failure; a null result after
            // at least one page is logged as the normal end of the numbers.
            if(lastSeqId.equals("0")){
                if (logger.isInfoEnabled()) {
                    logger.info("取出短信数据失败：{},{}", "null|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(smsContent));
                }
            }else{
                if (logger.isInfoEnabled()) {
                    logger.info("取出短信数据结束：{},{}", "null|" + lastSeqId + "|" + maxCount, Object2StringUtil.object2String(smsContent));
                }
            }
        }
        return sendListObject;
    }

    /**
     * 将号码列表转化为发送对象，按号码去重
     * @param smsContent
     * @param startPoint
     * @param sendMobileList
     * @return
     */
    private SmsSendListObject getSendListObject(TlSmsContent smsContent,String startPoint,List<HandSendMobile> sendMobileList){
        // Returns null for an empty or null page, which processOneContent treats as the end of the
        // content.
        if (sendMobileList == null || sendMobileList.size() == 0) {
            return null;
        }
        // Keyed by destination number, so a number appearing twice in one page is sent once, with
        // the later entry replacing the earlier. The map's iteration order does not follow the
        // fetch order.
        Map<String, CbipSubmit> sendMap = new HashMap<String, CbipSubmit>();
        for (int i = 0; i < sendMobileList.size(); i++) {
            HandSendMobile sendMobile = sendMobileList.get(i);
            // Each row gets its own message with a fresh sequence id, even if the map later drops
            // it as a duplicate.
            CbipSubmit cbip = createCbipSubmit(smsContent);
            if(smsContent.getNumsendtype()!=null && (smsContent.getNumsendtype().longValue()==SMS_INDIVIDUAL ||
                    smsContent.getNumsendtype().longValue()==SMS_INDIVIDUAL_TEST)){
                String[] mobile=new String[1];
                mobile[0]=sendMobile.getVc2mobile();
                cbip.setDestMobile(mobile);
                cbip.setMessageFormat((byte)0x22);
            }else{
                cbip.setDestMobiles(sendMobile.getVc2mobile());
            }
            sendMap.put(cbip.getDestMobileOne(), cbip);
        }

        // The breakpoint is the mobile number of the last fetched row, not of the last map entry,
        // so the next fetch continues after the last row the source returned.
        String recordLastSeqId = sendMobileList.get(sendMobileList.size() - 1).getVc2mobile();
        List<CbipSubmit> sendList = new ArrayList<CbipSubmit>();
        Iterator<CbipSubmit> iter = sendMap.values().iterator();
        while (iter.hasNext()) {
            sendList.add(iter.next());
        }
        return new SmsSendListObject(sendList, recordLastSeqId);
    }


    /**
     * 从栏目成员中获取发送的短信号码信息列表
     * @param smsContent
     * @param startPoint
     * @param maxCount
     * @return
     */
    private SmsSendListObject getListFromColumn(TlSmsContent smsContent, String startPoint, int maxCount) {
        // Column members after startPoint, limited to maxCount rows.
        List<HandSendMobile> sendMobileList = columnNumberService.getNeedSendColumnMemberList(smsContent, startPoint, maxCount);
        return getSendListObject(smsContent,startPoint,sendMobileList);
    }

    /**
     * 从联系人组中获取发送的短信号码信息列表
     * @param smsContent
     * @param recordLastSeqId
     * @param maxCount
     * @return
     */
    private SmsSendListObject getListFromUserGroup(TlSmsContent smsContent, String recordLastSeqId, int maxCount) {
        // User group members after the breakpoint, limited to maxCount rows.
        List<HandSendMobile> sendMobileList = userGroupMemberService.getNeedSendUsergroupMemberList(smsContent, recordLastSeqId, maxCount);
        return getSendListObject(smsContent,recordLastSeqId,sendMobileList);
    }

    /**
     * 从号码列表中获取数据
     * @param smsContent
     * @param startPoint
     * @param maxCount
     * @return
     */
    private SmsSendListObject getListFromSendList(TlSmsContent smsContent, String startPoint, int maxCount) {
        // Used for the mobile-number, file and default send types, and when the send type is null.
        List<HandSendMobile> sendMobileList = smsSendListService.getNeedSendList(smsContent, startPoint, maxCount);
        return getSendListObject(smsContent,startPoint,sendMobileList);
    }

    /**
     * 创建一个CbipSubmit对象
     * @param smsContent
     * @return
     */
    private CbipSubmit createCbipSubmit(TlSmsContent smsContent) {
        CbipSubmit cbip = new CbipSubmit();
        try {
            // If the sequence id cannot be computed, the stack trace is printed and the message
            // keeps whatever default sequence id it has.
            cbip.setSequenceId(Standard_SeqNum.computeTransactionID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Format, priority, product id and content id are unboxed here, so each must be set on the
        // record. isValid checks only the product id.
        cbip.setMessageFormat(smsContent.getNummessageformat().byteValue());
        cbip.setContentString(smsContent.getVc2content());
        cbip.setMessagePriority(smsContent.getNumpriority().byteValue());
        cbip.setProductID(smsContent.getNumprodid().intValue());
        //命令类型为提交
        cbip.setCommandID(1);
        // The content id becomes the send group id, which ties every submitted message back to its
        // content record.
        cbip.setSendGroupID(smsContent.getNumcontentid().intValue());
        cbip.setMessageType((byte) 0);
        cbip.setReportType((short) 1);
        Date datend = smsContent.getDatend();
        // Without an end time, the message expires one day after it is built, for example noon
        // today becomes noon tomorrow.
        if (datend == null) {
            datend = getDateAdd(new Date(), 1);
        }

        cbip.setOverTime(datend.getTime());
        return cbip;
    }

    /**
     * 对时间进行加减操作
     * @param date 要进行运算的时间点
     * @param daysnum 天数位移，加 + ， 减 －
     * @return 运算后的时间
     */
    private Date getDateAdd(Date date, int daysnum) {
        // 基准日期转换为日历对象
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // 加daysnum天
        cd.add(Calendar.DAY_OF_MONTH, daysnum);
        return cd.getTime();
    }


    @Override
    public void onMessage(Object msg) {
        try {
            // A null poll waits 2 seconds before returning so the caller does not spin on an empty
            // table; a non-BatchMsg message returns at once without waiting.
            if (msg == null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("没有从短信内容表获取到待发数据！");
                }
                //没有数据不需要继续尝试读取操作
                this.doSleep(2000);
                return;
            } else if (!(msg instanceof BatchMsg)) {
                return;
            }
            //取出要处理的短信内容记录
            BatchMsg<TlSmsContent> batchMsg = (BatchMsg<TlSmsContent>) msg;
            List<TlSmsContent> recordList = batchMsg.getMsgList();

            if (recordList == null || recordList.size() == 0) {
                if (logger.isDebugEnabled()) {
                    logger.debug("没有从短信内容表获取到待发数据！");
                }
                //没有数据不需要继续尝试读取操作，短一些，周期进行读取
                this.doSleep(2000);
                return;
            }

            for (int i = 0; i < recordList.size(); i++) {
                final TlSmsContent smsContent = recordList.get(i);
                //校验短信内容数据完整性
                if (!isValid(smsContent)) {
                    if (logger.isWarnEnabled()) {
                        logger.warn("由于短信内容完整性校验失败，将不进行发送！");
                    }
                    // Invalid records are marked SENDERROR so they are not picked up again, and
                    // the remaining records still go on.
                    smsContentService.updateSmsContentStatus(smsContent, InterfaceApiConstants.SMSCONTENT_STATUS_SENDERROR);
                    continue;
                }
                //置数据状态为处理状态，防止被重复取出处理
                smsContentService.updateSmsContentStatus(smsContent, InterfaceApiConstants.SMSCONTENT_STATUS_SENDING);

                // Each valid content is processed on its own task. The record is captured as a
                // final local so the anonymous Runnable can use it.
                executor.execute(new Runnable() {
                    public void run() {
                        try {
                            processOneContent(smsContent);
                        } catch (Exception e) {
                            if (logger.isErrorEnabled()) {
                                // A failure inside one content is logged and ends that content's
                                // task. The content stays in SENDING with its last saved
                                // breakpoint.
                                logger.error("执行职责链失败:" + e.getMessage(), e);
                            }
                        }
                    }
                });

            }

        } catch (Exception e) {
            // An exception thrown while going through the records skips the rest of this batch,
            // and the thread then waits 3 seconds before returning.
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            //程序出现问题，稍微多停止一会儿
            this.doSleep(3000);
        }
    }

    /**
     * @param time 暂停的时长
     */
    private void doSleep(long time) {
        try {
            // An interrupt only ends the wait early; the interrupt flag is not restored.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            //do nothing
        }
    }

    /**
     * Must be set before init, which opens the reader from this name.
     */
    public void setPropertyFileName(String propertyFileName) {
        this.propertyFileName = propertyFileName;
    }

    /**
     * Page size for every number fetch: a content with 2500 numbers and the default 1000 is read
     * in three pages, then one empty fetch finishes it.
     */
    public void setMobileMaxGetCount(int mobileMaxGetCount) {
        this.mobileMaxGetCount = mobileMaxGetCount;
    }

    /**
     * Read only in init, so it must be set before init to take effect.
     */
    public void setMaxWorkder(int maxWorkder) {
        this.maxWorkder = maxWorkder;
    }

    /**
     * One page of messages for processOneContent, together with the mobile number that
     * processOneContent saves as the breakpoint after the page is sent.
     */
    public class SmsSendListObject {
        private List<CbipSubmit> sendList;
        private String recordLastSeqId;

        public SmsSendListObject(List<CbipSubmit> sendList, String recordLastSeqId) {
            this.sendList = sendList;
            this.recordLastSeqId = recordLastSeqId;
        }

        public List<CbipSubmit> getSendList() {
            return sendList;
        }

        public String getRecordLastSeqId() {
            return recordLastSeqId;
        }
    }

    /**
     * Milliseconds the delay thread waits in destroy before shutting the executor down.
     */
    public void setDestroyDelayTime(long destroyDelayTime) {
        this.destroyDelayTime = destroyDelayTime;
    }
}
