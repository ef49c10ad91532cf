// Replacement for the platform library class com.standardsm.db.model.TlMmsSendtasklist, which is not available here.
package com.standardsm.db.model;

import com.techcenter.dbcore.dbbase.IModel;

import java.util.Date;

/**
 * A row of TL_MMS_SENDTASKLIST (its ID identity column is not a property).
 */
public class TlMmsSendtasklist implements IModel {

	private Date datcreatetime;
	private Date datsrcsendtime;
	private Date datsrcendtime;
	private Long numsrcclientid;
	private Long numdestclientid;
	private Long nummessageformat;
	private Long nummessagepriority;
	private String vc2destmobile;
	private String vc2srcnumber;
	private String vc2linkid;
	private String vc2messagecontent;
	private Long numreporttype;
	private String vc2reserve1;
	private String vc2reserve2;
	private Long numoperatorid;
	private Long numproductid;
	private Long numsendgroupid;
	private Long numsrcseqid;
	private Long numsvcid;
	private Long nummessagetype;
	private String vc2servicecode;
	private Long numfeetype;
	private Long numfeevalue;
	private Long numdealflag;
	private Long numcountmobile;
	private String vc2mmstitle;

	public Date getDatcreatetime() {
		return datcreatetime;
	}

	public void setDatcreatetime(Date datcreatetime) {
		this.datcreatetime = datcreatetime;
	}

	public Date getDatsrcsendtime() {
		return datsrcsendtime;
	}

	public void setDatsrcsendtime(Date datsrcsendtime) {
		this.datsrcsendtime = datsrcsendtime;
	}

	public Date getDatsrcendtime() {
		return datsrcendtime;
	}

	public void setDatsrcendtime(Date datsrcendtime) {
		this.datsrcendtime = datsrcendtime;
	}

	public Long getNumsrcclientid() {
		return numsrcclientid;
	}

	public void setNumsrcclientid(Long numsrcclientid) {
		this.numsrcclientid = numsrcclientid;
	}

	public Long getNumdestclientid() {
		return numdestclientid;
	}

	public void setNumdestclientid(Long numdestclientid) {
		this.numdestclientid = numdestclientid;
	}

	public Long getNummessageformat() {
		return nummessageformat;
	}

	public void setNummessageformat(Long nummessageformat) {
		this.nummessageformat = nummessageformat;
	}

	public Long getNummessagepriority() {
		return nummessagepriority;
	}

	public void setNummessagepriority(Long nummessagepriority) {
		this.nummessagepriority = nummessagepriority;
	}

	public String getVc2destmobile() {
		return vc2destmobile;
	}

	public void setVc2destmobile(String vc2destmobile) {
		this.vc2destmobile = vc2destmobile;
	}

	public String getVc2srcnumber() {
		return vc2srcnumber;
	}

	public void setVc2srcnumber(String vc2srcnumber) {
		this.vc2srcnumber = vc2srcnumber;
	}

	public String getVc2linkid() {
		return vc2linkid;
	}

	public void setVc2linkid(String vc2linkid) {
		this.vc2linkid = vc2linkid;
	}

	public String getVc2messagecontent() {
		return vc2messagecontent;
	}

	public void setVc2messagecontent(String vc2messagecontent) {
		this.vc2messagecontent = vc2messagecontent;
	}

	public Long getNumreporttype() {
		return numreporttype;
	}

	public void setNumreporttype(Long numreporttype) {
		this.numreporttype = numreporttype;
	}

	public String getVc2reserve1() {
		return vc2reserve1;
	}

	public void setVc2reserve1(String vc2reserve1) {
		this.vc2reserve1 = vc2reserve1;
	}

	public String getVc2reserve2() {
		return vc2reserve2;
	}

	public void setVc2reserve2(String vc2reserve2) {
		this.vc2reserve2 = vc2reserve2;
	}

	public Long getNumoperatorid() {
		return numoperatorid;
	}

	public void setNumoperatorid(Long numoperatorid) {
		this.numoperatorid = numoperatorid;
	}

	public Long getNumproductid() {
		return numproductid;
	}

	public void setNumproductid(Long numproductid) {
		this.numproductid = numproductid;
	}

	public Long getNumsendgroupid() {
		return numsendgroupid;
	}

	public void setNumsendgroupid(Long numsendgroupid) {
		this.numsendgroupid = numsendgroupid;
	}

	public Long getNumsrcseqid() {
		return numsrcseqid;
	}

	public void setNumsrcseqid(Long numsrcseqid) {
		this.numsrcseqid = numsrcseqid;
	}

	public Long getNumsvcid() {
		return numsvcid;
	}

	public void setNumsvcid(Long numsvcid) {
		this.numsvcid = numsvcid;
	}

	public Long getNummessagetype() {
		return nummessagetype;
	}

	public void setNummessagetype(Long nummessagetype) {
		this.nummessagetype = nummessagetype;
	}

	public String getVc2servicecode() {
		return vc2servicecode;
	}

	public void setVc2servicecode(String vc2servicecode) {
		this.vc2servicecode = vc2servicecode;
	}

	public Long getNumfeetype() {
		return numfeetype;
	}

	public void setNumfeetype(Long numfeetype) {
		this.numfeetype = numfeetype;
	}

	public Long getNumfeevalue() {
		return numfeevalue;
	}

	public void setNumfeevalue(Long numfeevalue) {
		this.numfeevalue = numfeevalue;
	}

	public Long getNumdealflag() {
		return numdealflag;
	}

	public void setNumdealflag(Long numdealflag) {
		this.numdealflag = numdealflag;
	}

	public Long getNumcountmobile() {
		return numcountmobile;
	}

	public void setNumcountmobile(Long numcountmobile) {
		this.numcountmobile = numcountmobile;
	}

	public String getVc2mmstitle() {
		return vc2mmstitle;
	}

	public void setVc2mmstitle(String vc2mmstitle) {
		this.vc2mmstitle = vc2mmstitle;
	}
}
