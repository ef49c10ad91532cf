// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmitMms, which is not available here.
package com.lxt2.protocol.cbip20;

import java.util.ArrayList;
import java.util.List;

/**
 * An MMS submit; its destinations are a list of {@link CbipIndividual}.
 */
public class CbipSubmitMms extends CbipSubmitBase {

	private String resourcesId;
	private String subjectContentString;
	private List<CbipIndividual> destMobile = new ArrayList<CbipIndividual>();

	/** Appends a destination with empty text. */
	public void addDestMobile(String mobile) {
		destMobile.add(new CbipIndividual(mobile, ""));
	}

	/** Replaces the destinations with the given list. */
	public void setDestMobile(List<CbipIndividual> destMobile) {
		this.destMobile = destMobile;
	}

	public List<CbipIndividual> getDestMobile() {
		return destMobile;
	}

	/** The destination numbers, in list order. */
	public String[] getDestMobiles() {
		String[] mobiles = new String[destMobile.size()];
		for (int i = 0; i < mobiles.length; i++) {
			mobiles[i] = destMobile.get(i).getMobile();
		}
		return mobiles;
	}

	public int getDestMobileCount() {
		return destMobile.size();
	}

	public String getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	public String getSubjectContentString() {
		return subjectContentString;
	}

	public void setSubjectContentString(String subjectContentString) {
		this.subjectContentString = subjectContentString;
	}
}
