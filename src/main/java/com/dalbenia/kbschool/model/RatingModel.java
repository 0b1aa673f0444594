/*
 * Holds one rating option read from JSON by Gson, plus a local selection flag. The mapped fields
 * have getters but no setters, so only a reflective write such as Gson's sets them.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingModel {
	@SerializedName("UserFeedBackScaleID")
	@Expose
	private int feedbackScaleId;
	@Expose
	@SerializedName("Remarks")
	private String remarks;

	@Expose
	@SerializedName("RatingImageUrl")
	private String ratingImageUrl;
	@Expose
	@SerializedName("RatingNo")
	private int ratingNo;

	private boolean isSelected;

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the ratingNo
	 */
	public int getRatingNo() {
		return ratingNo;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	public String getRatingImageUrl() {
		return ratingImageUrl;
	}

	public int getFeedbackScaleId() {
		return feedbackScaleId;
	}

}
