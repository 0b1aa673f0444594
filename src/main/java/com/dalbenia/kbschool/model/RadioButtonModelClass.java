/*
 * Holds one radio button option (name, numeric value and default flag) decoded by Gson from its
 * capitalised JSON keys.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioButtonModelClass {
	/**
	 * These are primitive fields, so a missing key or a JSON null leaves false and 0, and an
	 * absent default flag reads as not default.
	 */
	@Expose
	@SerializedName("IsDefaultValue")
	private boolean isDefaultValue;
	@Expose
	@SerializedName("RadioButtonValue")
	private int radioButtonValue;
	@Expose
	@SerializedName("RadioButtonName")
	private String radioButtonName;

	public boolean isDefaultValue() {
		return isDefaultValue;
	}

	public void setDefaultValue(boolean isDefaultValue) {
		this.isDefaultValue = isDefaultValue;
	}
	public int getRadioButtonValue() {
		return radioButtonValue;
	}

	public void setRadioButtonValue(int radioButtonValue) {
		this.radioButtonValue = radioButtonValue;
	}

	public String getRadioButtonName() {
		return radioButtonName;
	}

	public void setRadioButtonName(String radioButtonName) {
		this.radioButtonName = radioButtonName;
	}
}
