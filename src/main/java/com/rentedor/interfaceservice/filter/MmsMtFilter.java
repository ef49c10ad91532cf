/*
 * As an ISimpleFilter, hands each CbipSubmitMms it receives, together with the configured
 * clientId, to the smsMt receiver; it keeps the latest response in resp and counts the submit. The
 * receiver, clientId, queue and count service are injected through setters before use, and the
 * count service is optional. convert2StandardSubmit maps a TlSmsSendtasklist row to a CbipSubmit
 * with fixed priority, command, message type and report type settings.
 */
package com.rentedor.interfaceservice.filter;

import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitMms;
import com.lxt2.protocol.cbip20.CbipSubmitResp;
import com.lxt2.protocol.common.Standard_SeqNum;
import com.lxt2.proxyservice.ISubmitReceiver;
import com.lxt2.proxyservice.statistic.MsgStatus;
import com.lxt2.proxyservice.statistic.MsgType;
import com.lxt2.proxyservice.statistic.StandardCountParam;
import com.lxt2.proxyservice.statistic.StandardCountService;
import com.lxt2.queuekc.CacheQueue;
import com.standardsm.db.model.TlSmsSendtasklist;
import com.techcenter.util.chain.ISimpleFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MmsMtFilter implements ISimpleFilter {
    private static Logger logger = LoggerFactory.getLogger(MmsMtFilter.class);
    private ISubmitReceiver<CbipSubmitMms, CbipSubmitResp> smsMt;
    private CacheQueue queue;
    /**
     * Overwritten by every dealObject call, so it holds only the response to the most recent
     * submit on this instance.
     */
    private CbipSubmitResp resp;
    private int clientId;
	private StandardCountService countService;
	/**
	 * Goes up by one per handled submit, regardless of how many destination mobiles that submit
	 * has.
	 */
	private AtomicLong submitCount=new AtomicLong(0);

    

    public boolean dealObject(Object object) {
        // Anything other than a CbipSubmitMms, null included, is left untouched and reported as
        // not handled with false.
        if (!isMatch(object)) {
            return false;
        }
        CbipSubmitMms cbip = (CbipSubmitMms) object;

        this.resp = this.smsMt.receive(cbip, clientId);
        submitCount.incrementAndGet();
        // countService is optional; when it is set, one MT entry is added carrying the submit's
        // destination mobile count and STATUS_SUCCESS.
        if (countService != null) {
			StandardCountParam param = new StandardCountParam(
					MsgType.MSG_MT, cbip.getDestMobileCount(),
					MsgStatus.STATUS_SUCCESS);
			countService.addCount(param);
		}
       return true;
    }
    
    private boolean isMatch(Object object) {
        if(object != null && object instanceof CbipSubmitMms) {
        	return true;
        }
        return false;
    }



	public ISubmitReceiver<CbipSubmitMms, CbipSubmitResp> getSmsMt() {
        return smsMt;
    }

    public void setSmsMt(ISubmitReceiver<CbipSubmitMms, CbipSubmitResp> smsMt) {
        this.smsMt = smsMt;
    }

    public CacheQueue getQueue() {
        return queue;
    }

    public void setQueue(CacheQueue queue) {
        this.queue = queue;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

	public void setCountService(StandardCountService countService) {
		this.countService = countService;
	}


    private  CbipSubmit convert2StandardSubmit(TlSmsSendtasklist record) {
    	 CbipSubmit cbip=new CbipSubmit();
    	 // If the sequence ID cannot be computed, the stack trace is printed and the submit is
    	 // still built with whatever sequence ID it already had.
    	 try {
			cbip.setSequenceId(Standard_SeqNum.computeTransactionID());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 cbip.setDestMobiles(record.getVc2destmobile());
    	 cbip.setContentString(record.getVc2messagecontent());
    	 cbip.setMessageFormat(record.getNummessageformat().byteValue());
    	 cbip.setMessagePriority((byte) 2);
    	 cbip.setProductID(record.getNumproductid().intValue());
    	 cbip.setCommandID(1);
    	 cbip.setSendGroupID(0);
    	 cbip.setMessageType((byte)0);
    	 cbip.setReportType((short)1);
    	 // When an end time exists, it is formatted as yyyy-MM-dd HH:mm:ss and stripped of dashes,
    	 // colons and the space, leaving the 14 digits yyyyMMddHHmmss, which are parsed as a long.
    	 // With no end time, the over time keeps its default.
    	 Date datend=record.getDatsrcendtime();
    	 if(datend!=null){
    		 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式  
    		 String strDate=df.format(datend);
    		 cbip.setOverTime(Long.parseLong(strDate.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "")));
    	 }
    	
    	 
    	 return cbip;
	}
}
