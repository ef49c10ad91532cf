/*
 * Sweeps a key-value cache of sent client messages, walking it backward from the last record with
 * a cursor. Each value is read as a counter, a state byte and a creation time; each key yields a
 * 32-byte md5 field and a client id. Entries in state 0x01 older than outTime1 hours get their
 * matching client-content row, the latest by creation time, set to the timeout check state, and
 * are then removed. Other entries older than outTime2 hours are simply removed. The cursor is
 * disabled in a finally block, even if the walk throws.
 */
package com.rentedor.interfaceservice.util;

import com.lxt2.base.protocol.ProtocolUtil;
import com.lxt2.framework.base.BaseTask;
import com.lxt2.proxyservice.PackageDB;
import com.lxt2.proxyservice.SMSContentKCEntity;
import com.rentedor.interfaceservice.InterfaceApiConstants;
import com.rentedor.interfaceservice.dbservice.ClientContentService;
import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kyotocabinet.Cursor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientSubmitTask extends BaseTask {

    private Logger logger = LoggerFactory.getLogger(ClientSubmitTask.class);

    // 短信缓存
    private PackageDB db;

    /**
     * Hour thresholds subtracted from now; the defaults of 8 and 24 can be overridden through the
     * setters.
     */
    private int outTime1 = 8;
    private int outTime2 = 24;

    // 客户端短信数据操作类
    private ClientContentService clientContentService;

    @Override
    public void init() throws Exception {
    }

    @Override
    public void start() throws Exception {
	Cursor cur = db.cursor();
	try {
	    // jump_back moves to the last record; on an empty cache it returns false and the loop body
	    // never runs.
	    boolean suc = cur.jump_back();
	    while (suc) {
		byte[][] res = cur.get(false);
		byte[] key = res[0];
		ByteBuffer bb = ByteBuffer.wrap(res[1]);
		SMSContentKCEntity kcEntity = new SMSContentKCEntity();
		// The reads go int, byte, long in that order, and each read advances the buffer position,
		// so the order must match the value layout.
		kcEntity.setCounter(bb.getInt());
		kcEntity.setState(bb.get());
		kcEntity.setCreateTime(bb.getLong());

		ByteBuffer b = ByteBuffer.wrap(res[0]);
		byte[] cont = new byte[32];
		b.get(cont);
		// The int after the md5 bytes is skipped; only the int that follows it is used as the
		// client id.
		b.getInt();
		int cid = b.getInt();
		String md5 = ProtocolUtil.bytes2StrGBK(cont, (byte) 0x0F);
		if (kcEntity != null) {
		    // Times are compared as yyyyMMddHHmmss numbers. The fields run from year down to
		    // second at fixed widths, so a later moment always gives a larger number and "older
		    // than the threshold" becomes a plain less-than.
		    if (getDate(-outTime1) > kcEntity.getCreateTime()
			    && kcEntity.getState() == 0x01) {
			// 委托发送失败超时，状态改为－2 退回给客户。
			TlClientContent clientContent = clientContentService
				.getRecordByCondition(getQueryCondition(md5, cid),
					getOrder());
			clientContentService.updateClientContentCheckStatus(
				clientContent, InterfaceApiConstants.CLIENTCONTENT_NUMCHECKSTATE_TIMEOUT);
			db.remove(key);
		    } else if (getDate(-outTime2) > kcEntity.getCreateTime()
			    && kcEntity.getState() != 0x01) {
			db.remove(key);
		    }
		}
		// step_back moves to the previous record and returns false once the first record is
		// passed, which ends the loop.
		suc = cur.step_back();
	    }
	} finally {
	    cur.disable();
	}

    }

    public PackageDB getDb() {
	return db;
    }

    public void setDb(PackageDB db) {
	this.db = db;
    }

    /**
     * 当前时间
     */
    private long getTimeNow() {
	SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
	Date date = new Date();
	String time = df1.format(date);
	return Long.parseLong(time);
    }

    /**
     * 查询条件
     * 
     * @param md5
     *            发送内容
     * @param cid
     *            客户编号
     * @return QueryCriterion
     */
    private QueryCriterion getQueryCondition(String md5, int cid) {
	QueryCriterion qc1 = QueryExpression.eq("VC2MD5", md5);
	QueryCriterion qc2 = QueryExpression.eq("NUMCLIENTID", cid);
	QueryCriterion qc = QueryExpression.and(qc1, qc2);
	return qc;
    }

    /**
     * 排序
     * 
     * @return QueryOrderList
     */
    private QueryOrderList getOrder() {
	QueryOrder qo1 = QueryOrder.desc("DATCREATETIME");
	QueryOrderList qoList = new QueryOrderList();
	qoList.add(qo1);
	return qoList;
    }

    public void setOutTime1(int outTime1) {
	this.outTime1 = outTime1;
    }

    public void setOutTime2(int outTime2) {
	this.outTime2 = outTime2;
    }

    public void setClientContentService(
	    ClientContentService clientContentService) {
	this.clientContentService = clientContentService;
    }

    /**
     * Shifts now by the signed number of hours and renders it as yyyyMMddHHmmss; getDate(-8) gives
     * the moment eight hours ago, and calendar.add carries across day, month and year boundaries.
     */
    public static long getDate(int hours) {
	Calendar calendar = Calendar.getInstance();
	calendar.setTime(new Date());
	calendar.add(Calendar.HOUR_OF_DAY, hours);
	Date date = calendar.getTime();
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
	String sDateTime = df.format(date);
	return Long.parseLong(sDateTime);
    }

    /**
     * Prints getDate(-10) and whether it is greater than a hard-coded value.
     */
    public static void main(String[] arg) {
	long time = getDate(-10);
	System.out.println(time);
	long time2 = 20121105132334l;
	System.out.println(time > time2);
    }
}
