/*
 * Reads batches of client SMS content records, marks each valid record as sending and hands it to
 * a private worker pool, so the listener thread only dispatches. A worker reads the list of
 * numbers stored for the content's md5 and client id and loads each stored submit from the
 * submitDB package. Depending on numCheckState, it either pushes the submit into the hub, now or
 * on a timer, or writes a failure response and report. It then marks the content finished and
 * drops the number list. init (or setExecutor) must supply the executor before onMessage runs;
 * destroy shuts the pool down after a delay on a separate thread.
 */
package com.rentedor.interfaceservice.listener;

import com.lxt.queuetbl.BatchMsg;
import com.lxt2.adapter.cbip20.CbipSubmitSmsAndMmsAdapter;
import com.lxt2.base.ISaveLogger;
import com.lxt2.base.entity.EntityType;
import com.lxt2.base.entity.MsgType;
import com.lxt2.base.entity.ReportPhase;
import com.lxt2.base.entity.SubmitPhase;
import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.persist.SID;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.EntityUtil;
import com.lxt2.base.util.Timestamp;
import com.lxt2.clientinfo.ClientVerifyBase;
import com.lxt2.clientinfo.IClientVerifyService;
import com.lxt2.mtprocess.IMsgIdUtil;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.proxyservice.PSModule;
import com.lxt2.proxyservice.PSSmsKCUtil;
import com.lxt2.proxyservice.PackageKC;
import com.lxt2.proxyservice.cbip20.ISendTimeTypeChecker;
import com.lxt2.proxyservice.cbip20.SendTimeTypeEnum;
import com.lxt2.proxyservice.socket.SmsCountService;
import com.lxt2.proxyservice.throughput.IPriorityFill;
import com.lxt2.queuekc.CacheQueue;
import com.rentedor.interfaceservice.InterfaceApiConstants;
import com.rentedor.interfaceservice.dbservice.ClientContentService;
import com.rentedor.interfaceservice.util.Object2StringUtil;
import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.dbbase.IModel;
import com.techcenter.msgqueue.SimpleMsgDeal;
import com.techcenter.util.BlockedThreadPoolExecutor;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户短信内容表监听器
 * <p>
 * 此监听器单独启动了一批线程对收到的短信内容进行异步处理！
 */
public class ClientContentTblListener<T extends IModel> extends SimpleMsgDeal<TlClientContent> {

    private static Logger logger = LoggerFactory.getLogger(ClientContentTblListener.class);

    /**
     * Prefix used by getPropertyName, which appends the md5 and client id with no separator, so
     * md5 "ab" and client 7 give the prefix followed by "ab7".
     */
    private static String PROPERTY_SMS_TOEXAMINE = "TL_CLIENT_TOEXAMINE_LASTID_";

    // 自有线程池
    private ThreadPoolExecutor executor = null;
    // 运行标志
    private boolean running = true;
    // 最大工作线程数
    private int maxWorkder = 1;
    // 销毁延迟时长（毫秒）
    private long destroyDelayTime = 2000;

    private ClientContentService clientContentService;
    private ISendTimeTypeChecker sendTimeType;
    private IPriorityFill priorityFill;
    private PSModule psModule;
    private SID sid;
    private CacheQueue timeQueue;
    private IClientVerifyService verifyService;
    /**
     * Key-value package holding serialized submits under keys built by PSSmsKCUtil.getKey; start
     * removes each entry once it has been handled.
     */
    private PackageKC submitDB;
    /**
     * Keeps, per md5 and client id, the list of mobile numbers encoded as byte arrays;
     * processOneContent reads the list and then removes it.
     */
    private SmsCountService smsCountService;

    private ISaveLogger saveLogger;
    private IMsgIdUtil msgIdUtil;

    // 2：正常发送；-1、-2：以不同错误码返回失败状态报告
    private int numCheckState = InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_THROUGH;

    public void init() {
        try {
            // Core and maximum size are both maxWorkder and the queue holds one task; with the
            // standard CallerRunsPolicy, a task that cannot be queued runs on the submitting
            // listener thread, which slows onMessage down.
            executor = new BlockedThreadPoolExecutor(maxWorkder,
                    maxWorkder, 10, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(1),
                    new ThreadPoolExecutor.CallerRunsPolicy());
            // Names pool threads with a rising counter and forces them to be non-daemon with
            // normal priority, so they can keep the JVM alive until shutdown.
            class DefaultThreadFactory implements ThreadFactory {
                final ThreadGroup group;
                final AtomicInteger threadNumber = new AtomicInteger(1);

                DefaultThreadFactory() {
                    SecurityManager s = System.getSecurityManager();
                    // Uses the security manager's thread group when one is installed, otherwise
                    // the group of the thread calling init.
                    group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
                }

                public Thread newThread(Runnable r) {
                    Thread t = new Thread(group, r,
                            "SmsContentTblListener-BlockedThreadPoolExecutor" +
                                    threadNumber.getAndIncrement(), 0);
                    if (t.isDaemon())
                        t.setDaemon(false);
                    if (t.getPriority() != Thread.NORM_PRIORITY)
                        t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            }

            // The factory is set after construction, so it applies to threads the pool creates
            // from this point on.
            executor.setThreadFactory(new DefaultThreadFactory());
        } catch (Exception e) {
            // A failure here is only logged; executor then keeps its previous value, and onMessage
            // cannot dispatch work without one.
            if (logger.isErrorEnabled()) {
                logger.error("读取配置文件失败：" + e.getMessage(), e);
            }
        }
    }

    /**
     * Runs on a pool thread: it sends or fails every stored number, marks the content finished,
     * then removes the number list.
     */
    private void processOneContent(final TlClientContent clientContent) throws Exception {

        String md5 = clientContent.getVc2md5();
        int clientID = clientContent.getNumclientid();

        // 取出该内容对应的号码列表
        List<byte[]> list = smsCountService.getMap(md5, (short)clientID);
        if (list != null) {
            start(submitDB, list, md5, (short)clientID);
        }
        // Set even when no list was found, and even if single numbers failed, because start
        // catches errors per number.
        clientContentService.updateClientContentStatus(clientContent, InterfaceApiConstants.CLIENTCONTENT_NUMSENDSTATE_SENDFINISH);

        // Runs after the status update; if the update throws, the number list stays in
        // smsCountService.
        smsCountService.removeMap(md5, (short)clientID);
    }

    private String getPropertyName(String md5, int clientID) {
        return PROPERTY_SMS_TOEXAMINE + md5 + clientID;
    }

    /**
     * Each list entry is decoded to a mobile number and combined with the md5 and client id to
     * rebuild the key of the stored submit.
     */
    private void start(PackageKC submitKC, List<byte[]> list, String md5, int clientID) throws Exception {
        for (byte[] bytearr: list) {
            try{
                String mobile = SmsCountService.bytearr2mobile(bytearr);
                Submit busSubmit = new Submit();
                busSubmit.setCont(md5);
                busSubmit.setMobile(mobile);
                busSubmit.setClientID((short)clientID);
                byte[] key = PSSmsKCUtil.getKey(busSubmit, true);
                byte[] val = PSSmsKCUtil.get(key, submitKC);
                // A missing stored submit is skipped and nothing is removed for it.
                if (val != null) {
                    Submit submit = new Submit();
                    submit.dataArray(val);
                    ClientVerifyBase verify = verifyService.getVerify(clientID);

                    CbipSubmit cbipSubmit = CbipSubmitSmsAndMmsAdapter.getInstance().toSubmit(submit);
                    // Through sends the submit; reject and timeout produce failure reports with
                    // codes -25 and -26; any other state sends nothing, but the key is still
                    // removed below.
                    if (numCheckState == InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_THROUGH) {
                        cbipSubmit.setProductID(submit.getProductID());
                        intoHub(cbipSubmit, verify);
                    } else if(numCheckState==InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_REJECT) {
                        fail2Hub(submit, -25);
                    } else if(numCheckState==InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_TIMEOUT) {
                        fail2Hub(submit, -26);
                    }

                    // Removed after every branch, so a number is handled only once, even when
                    // nothing was sent for it.
                    submitKC.getBusImpl().remove(key);
                }
            }catch (Exception e) {
                // Only the message is logged, without the stack trace, and the loop goes on with
                // the next number.
                logger.error(e.getMessage());
            }
        }
    }

    private void intoHub(CbipSubmit submit, ClientVerifyBase verify) {
        // Send_Now goes straight into the hub, Effective_Transmission_Time goes in as a timed
        // submit, and any other result pushes nothing.
        SendTimeTypeEnum sendEnum = sendTimeType.checkSendTimeType(submit);
        if(sendEnum== SendTimeTypeEnum.Send_Now) {
            pushSubmit(submit, verify, false);
        } else if(sendEnum==SendTimeTypeEnum.Effective_Transmission_Time){
            pushSubmit(submit, verify, true);
        }
    }

    /**
     * Writes a response with status 2 and a new message id, then a single-part report with the
     * same message id carrying errorCode as both error code and response error code. The report is
     * entered into psModule and saved.
     */
    private void fail2Hub(Submit submit, int errorCode)
    {
        String msgID=msgIdUtil.msgString();
        submit.sid(sid.current());
        Resp resp=new Resp(sid.current(),submit);
        resp.setRespStatus((byte)2);
        resp.setRespRecvTime(Timestamp.nowLxt());
        resp.setMsgID(msgID);
        saveLogger.save(resp);

        // A client without a verify entry gets module id 0 in the report.
        Short moduleID = getModuleId(submit.getClientID());

        Report report=new Report();
        EntityUtil.newEntityFillCore(report, EntityType.RPT, MsgType.SMS,
                ReportPhase.PROCED.getPhaseCode(),
                false, (byte)0, moduleID == null ? 0 : moduleID);
        report.sid(sid.current());
        report.setClientSeq(submit.getClientSeq());
        report.setSysSeq(submit.getSysSeq());
        report.setClientID(submit.getClientID());
        report.setReportRecvTime(Timestamp.nowLxt());
        report.setReportStatus((byte)2);
        report.setErrorCode(errorCode + "");
        report.setRespErrorCode("" + errorCode);
        report.setRespStatus((byte)2);
        report.setMsgfmt(submit.getMsgFmt());
        report.setMobile(submit.getMobileAll());
        report.setPkNumber((byte)1);
        report.setPkTotal((byte)1);
        report.setMsgID(msgID);
        report.setCustomArray(submit.getCustomArray());
        psModule.enterSubmit(report,true);
        saveLogger.save(report);
    }

    /**
     * Returns null when verifyService has no entry for the client.
     */
    private Short getModuleId(int clientId) {
        ClientVerifyBase verify=verifyService.getVerify(clientId);
        if(verify==null) return null;

        return verify.getModuleId();
    }

    private void pushSubmit(CbipSubmit submit ,ClientVerifyBase verify,boolean timerFlag){
        boolean saveHub=false;
        // Priority is filled into the protocol submit before it is converted, so the persistent
        // copy carries the filled values.
        priorityFill.fillSubmit(submit, verify);

        Submit busSubmit = CbipSubmitSmsAndMmsAdapter.getInstance().toPersistent(submit);
        long sidNo = sid.current();
        // The same current sid number serves as both the entity sid and the system sequence.
        busSubmit.sid(sidNo);
        busSubmit.setSysSeq(sidNo);
        // Timed submits get phase code 0 and go on the timer queue only if psModule accepts them;
        // immediate submits get the RECVED phase and are entered with true.
        if(timerFlag){
            EntityUtil.newEntityFillCore(busSubmit, EntityType.MT, MsgType.SMS, 0, false,
                    submit.getMessagePriority(), (short) 0);
            saveHub=psModule.enterSubmit(busSubmit, false);
            if(saveHub)
                timeQueue.send(busSubmit);
        }else{
            EntityUtil.newEntityFillCore(busSubmit, EntityType.MT, MsgType.SMS, SubmitPhase.RECVED.getPhaseCode() , false,
                    submit.getMessagePriority(), (short) 0);
            saveHub=psModule.enterSubmit(busSubmit, true);
        }
    }

    /**
     * A null message or an empty batch makes the thread sleep 2 seconds, a message that is not a
     * BatchMsg is ignored with no pause, and any exception is logged and followed by a 3 second
     * pause.
     */
    @Override
    public void onMessage(final Object msg) {
        try {
            if(msg==null){
                if (logger.isDebugEnabled()) {
                    logger.debug("没有从短信内容表获取到待发数据！");
                }
                doSleep(2000);
                return;
            }
            if (!(msg instanceof BatchMsg)) {
                return;
            }
            BatchMsg<TlClientContent> batchMsg = (BatchMsg<TlClientContent>) msg;
            List<TlClientContent> recordList = batchMsg.getMsgList();
            if (recordList != null && recordList.size() != 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    final TlClientContent clientContent = recordList.get(i);
                    // 数据有效性校验，对内容非空进行校验！
                    if (!isValid(clientContent)) {
                        // Invalid records get status -1 and are never dispatched.
                        if (logger.isWarnEnabled()) {
                            logger.warn("由于短信内容完整性校验失败，将不进行发送！");
                        }
                        clientContentService.updateClientContentStatus(clientContent, -1);
                        continue;
                    }
                    // The sending status is written on the listener thread before the record is
                    // queued, so it is in place before any worker touches the record.
                    clientContentService.updateClientContentStatus(clientContent, InterfaceApiConstants.CLIENTCONTENT_NUMSENDSTATE_SNEDING);

                    // With CallerRunsPolicy this call may run processOneContent directly on this
                    // thread when the pool is full.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                processOneContent(clientContent);
                            } catch (Exception e) {
                                if (logger.isErrorEnabled()) {
                                    logger.error("执行职责链失败:" + e.getMessage(), e);
                                }
                            }
                        }
                    });
                }
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("没有从接口短信审核表获取到待发数据！");
                }
                doSleep(2000);
                return;
            }

        } catch (Exception e) {
            if(logger.isErrorEnabled()){
                logger.error(e.getMessage(), e);
            }
            doSleep(3000);
            return;
        }
    }

    /**
     * An interrupt ends the sleep early and is swallowed; the thread's interrupt flag is not
     * restored.
     */
    private void doSleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void close() {
        destroy();
    }

    @Override
    public void destroy() {
        logger.info("短信内容表监听程序开始销毁，请耐心等待");
        running = false;
        new DestoryDelayThread().start();
    }

    /**
     * Only a null content is rejected; an empty string passes.
     */
    private boolean isValid(TlClientContent clientContent) {
        if (clientContent.getVc2content() == null) {
            if (logger.isWarnEnabled()) {
                logger.warn("短信内容表的短信内容为空，不能发送: {}", Object2StringUtil.object2String(clientContent));
            }
            return false;
        }
        return true;
    }


    /**
     * 销毁延迟线程
     */
    private class DestoryDelayThread extends Thread {
        @Override
        public void run() {
            // A zero or negative delay skips the wait and shuts the pool down at once.
            if (destroyDelayTime > 0) {
                try {
                    Thread.sleep(destroyDelayTime);
                } catch (Exception e) {
                }
            }
            executor.shutdown();
            logger.info("短信内容表监听程序销毁结束！");
        }

    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Read only when init builds the pool, so it must be set before init.
     */
    public void setMaxWorkder(int maxWorkder) {
        this.maxWorkder = maxWorkder;
    }

    public void setDestroyDelayTime(long destroyDelayTime) {
        this.destroyDelayTime = destroyDelayTime;
    }

    public void setClientContentService(ClientContentService clientContentService) {
        this.clientContentService = clientContentService;
    }

    public void setSendTimeType(ISendTimeTypeChecker sendTimeType) {
        this.sendTimeType = sendTimeType;
    }

    public void setPriorityFill(IPriorityFill priorityFill) {
        this.priorityFill = priorityFill;
    }

    public void setPsModule(PSModule psModule) {
        this.psModule = psModule;
    }

    public void setSid(SID sid) {
        this.sid = sid;
    }

    public void setTimeQueue(CacheQueue timeQueue) {
        this.timeQueue = timeQueue;
    }

    public void setVerifyService(IClientVerifyService verifyService) {
        this.verifyService = verifyService;
    }

    public PackageKC getSubmitDB() {
        return submitDB;
    }

    public void setSubmitDB(PackageKC submitDB) {
        this.submitDB = submitDB;
    }

    public int getNumCheckState() {
        return numCheckState;
    }

    public void setNumCheckState(int numCheckState) {
        this.numCheckState = numCheckState;
    }

    public ISaveLogger getSaveLogger() {
        return saveLogger;
    }

    public void setSaveLogger(ISaveLogger saveLogger) {
        this.saveLogger = saveLogger;
    }

    public IMsgIdUtil getMsgIdUtil() {
        return msgIdUtil;
    }

    public void setMsgIdUtil(IMsgIdUtil msgIdUtil) {
        this.msgIdUtil = msgIdUtil;
    }

    public SmsCountService getSmsCountService() {
        return smsCountService;
    }

    public void setSmsCountService(SmsCountService smsCountService) {
        this.smsCountService = smsCountService;
    }
}
