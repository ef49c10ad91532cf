// Part of the replacement for the platform library package com.standardsm.db.model, which is not available here.
package com.standardsm.db.model;

import com.techcenter.dbcore.dbbase.IModel;
import java.util.Date;

/**
 * The columns that TL_SMS_CONTENT and TL_MMS_CONTENT share (key NUMCONTENTID).
 */
public abstract class TlContentBase implements IModel {

	private Long numcontentid;
	private String vc2content;
	private String vc2typelist;
	private Long numsendtype;
	private Long numpriority;
	private Long numprodid;
	private Date datsend;
	private Date datend;
	private Long vc2status;

	public Long getNumcontentid() {
		return numcontentid;
	}

	public void setNumcontentid(Long numcontentid) {
		this.numcontentid = numcontentid;
	}

	public String getVc2content() {
		return vc2content;
	}

	public void setVc2content(String vc2content) {
		this.vc2content = vc2content;
	}

	public String getVc2typelist() {
		return vc2typelist;
	}

	public void setVc2typelist(String vc2typelist) {
		this.vc2typelist = vc2typelist;
	}

	public Long getNumsendtype() {
		return numsendtype;
	}

	public void setNumsendtype(Long numsendtype) {
		this.numsendtype = numsendtype;
	}

	public Long getNumpriority() {
		return numpriority;
	}

	public void setNumpriority(Long numpriority) {
		this.numpriority = numpriority;
	}

	public Long getNumprodid() {
		return numprodid;
	}

	public void setNumprodid(Long numprodid) {
		this.numprodid = numprodid;
	}

	public Date getDatsend() {
		return datsend;
	}

	public void setDatsend(Date datsend) {
		this.datsend = datsend;
	}

	public Date getDatend() {
		return datend;
	}

	public void setDatend(Date datend) {
		this.datend = datend;
	}

	public Long getVc2status() {
		return vc2status;
	}

	public void setVc2status(Long vc2status) {
		this.vc2status = vc2status;
	}
}
