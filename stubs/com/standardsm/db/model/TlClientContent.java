// Replacement for the platform library class com.standardsm.db.model.TlClientContent, which is not available here.
package com.standardsm.db.model;

import com.techcenter.dbcore.dbbase.IModel;

import java.util.Date;

/**
 * A row of TL_CLIENT_CONTENT (key NUMCONTENTID): a client content held for review.
 */
public class TlClientContent implements IModel {

	private Long numcontentid;
	private String vc2md5;
	private String vc2content;
	private Long numdepartid;
	private Integer numclientid;
	private Integer numnodeid;
	private Integer numcheckstate;
	private Long numcheckid;
	private Integer numsendstate;
	private Date datcreatetime;
	private String vc2reason;

	public Long getNumcontentid() {
		return numcontentid;
	}

	public void setNumcontentid(Long numcontentid) {
		this.numcontentid = numcontentid;
	}

	public String getVc2md5() {
		return vc2md5;
	}

	public void setVc2md5(String vc2md5) {
		this.vc2md5 = vc2md5;
	}

	public String getVc2content() {
		return vc2content;
	}

	public void setVc2content(String vc2content) {
		this.vc2content = vc2content;
	}

	public Long getNumdepartid() {
		return numdepartid;
	}

	public void setNumdepartid(Long numdepartid) {
		this.numdepartid = numdepartid;
	}

	public Integer getNumclientid() {
		return numclientid;
	}

	public void setNumclientid(Integer numclientid) {
		this.numclientid = numclientid;
	}

	public Integer getNumnodeid() {
		return numnodeid;
	}

	public void setNumnodeid(Integer numnodeid) {
		this.numnodeid = numnodeid;
	}

	public Integer getNumcheckstate() {
		return numcheckstate;
	}

	public void setNumcheckstate(Integer numcheckstate) {
		this.numcheckstate = numcheckstate;
	}

	public Long getNumcheckid() {
		return numcheckid;
	}

	public void setNumcheckid(Long numcheckid) {
		this.numcheckid = numcheckid;
	}

	public Integer getNumsendstate() {
		return numsendstate;
	}

	public void setNumsendstate(Integer numsendstate) {
		this.numsendstate = numsendstate;
	}

	public Date getDatcreatetime() {
		return datcreatetime;
	}

	public void setDatcreatetime(Date datcreatetime) {
		this.datcreatetime = datcreatetime;
	}

	public String getVc2reason() {
		return vc2reason;
	}

	public void setVc2reason(String vc2reason) {
		this.vc2reason = vc2reason;
	}
}
