/*
 * Holds one school's configuration as decoded from JSON by Gson: identity, app name and logo,
 * store and service URLs, several status flags, a database name and single sign-on client values.
 * Most fields have a getter and a setter, but the two single sign-on values have only getters. The
 * 16-argument constructor sets every field except apiUrl and the two single sign-on values, which
 * stay null until setApiUrl or Gson fills them.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Result {

	@SerializedName("SchoolID")
	@Expose
	private Integer schoolID;
	@SerializedName("SchoolName")
	@Expose
	private String schoolName;
	@SerializedName("AppName")
	@Expose
	private String appName;
	@SerializedName("AppLogoUrl")
	@Expose
	private String appLogoUrl;
	@SerializedName("AppPlayStoreUrl")
	@Expose
	private String appPlayStoreUrl;
	/**
	 * Kept as raw text; nothing here checks that it is a well-formed URL.
	 */
	@SerializedName("WebServiceUrl")
	@Expose
	private String webServiceUrl;
	/**
	 * The Boolean flags stay null when their key is missing, and unboxing one in a condition
	 * throws NullPointerException, so callers must test for null first.
	 */
	@SerializedName("Active")
	@Expose
	private Boolean active;
	@SerializedName("ParentAppStatus")
	@Expose
	private Boolean parentAppStatus;
	@SerializedName("TeacherAppStatus")
	@Expose
	private Boolean teacherAppStatus;
	@SerializedName("MACAppStatus")
	@Expose
	private Boolean mACAppStatus;
	/**
	 * Mapped from "MCBURL". The separate "MCBApiUrl" key further down goes to apiUrl, so the two
	 * URLs are held in different fields.
	 */
	@SerializedName("MCBURL")
	@Expose
	private String mCBURL;
	@SerializedName("CreatedDate")
	@Expose
	private String createdDate;
	/**
	 * A primitive int, unlike the boxed schoolID, so a missing or null OrganisationID reads as 0
	 * rather than null.
	 */
	@SerializedName("OrganisationID")
	@Expose
	private int organisationID;
	@SerializedName("DBName")
	@Expose
	private String dBName;
	@SerializedName("IOSAppStoreUrl")
	@Expose
	private String iOSAppStoreUrl;
	@SerializedName("SchoolStoreStatus")
	@Expose
	private Boolean schoolStoreStatus;

	/**
	 * The field name apiUrl differs from its key "MCBApiUrl"; the key, not the field name, must
	 * match the payload.
	 */
	@SerializedName("MCBApiUrl")
	@Expose
	private String apiUrl;

	/**
	 * This field and the next have no setter, and the constructor leaves them null. In Java code,
	 * only a reflective write such as Gson's sets them.
	 */
	@SerializedName("SSOClientID")
	@Expose
	private String ssoClientId;

	@SerializedName("SSOClientSecretCode")
	@Expose
	private String ssoClientSecretCode;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Result() {
	}

	/**
	 * Each argument is assigned to the field of the same name. Swapping two arguments of the same
	 * type, such as the String URLs, still compiles but stores each value in the wrong field.
	 */
	public Result(Integer schoolID, String schoolName, String appName, String appLogoUrl, String appPlayStoreUrl, String webServiceUrl, Boolean active, Boolean parentAppStatus, Boolean teacherAppStatus, Boolean mACAppStatus, String mCBURL, String createdDate, int organisationID, String dBName, String iOSAppStoreUrl, Boolean schoolStoreStatus) {
		this.schoolID = schoolID;
		this.schoolName = schoolName;
		this.appName = appName;
		this.appLogoUrl = appLogoUrl;
		this.appPlayStoreUrl = appPlayStoreUrl;
		this.webServiceUrl = webServiceUrl;
		this.active = active;
		this.parentAppStatus = parentAppStatus;
		this.teacherAppStatus = teacherAppStatus;
		this.mACAppStatus = mACAppStatus;
		this.mCBURL = mCBURL;
		this.createdDate = createdDate;
		this.organisationID = organisationID;
		this.dBName = dBName;
		this.iOSAppStoreUrl = iOSAppStoreUrl;
		this.schoolStoreStatus = schoolStoreStatus;
	}

	/**
	 * 
	 * @return
	 *     The schoolID
	 */
	public Integer getSchoolID() {
		return schoolID;
	}

	/**
	 * 
	 * @param schoolID
	 *     The SchoolID
	 */
	public void setSchoolID(Integer schoolID) {
		this.schoolID = schoolID;
	}

	/**
	 * 
	 * @return
	 *     The schoolName
	 */
	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * 
	 * @param schoolName
	 *     The SchoolName
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * 
	 * @return
	 *     The appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 
	 * @param appName
	 *     The AppName
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 
	 * @return
	 *     The appLogoUrl
	 */
	public String getAppLogoUrl() {
		return appLogoUrl;
	}

	/**
	 * 
	 * @param appLogoUrl
	 *     The AppLogoUrl
	 */
	public void setAppLogoUrl(String appLogoUrl) {
		this.appLogoUrl = appLogoUrl;
	}

	/**
	 * 
	 * @return
	 *     The appPlayStoreUrl
	 */
	public String getAppPlayStoreUrl() {
		return appPlayStoreUrl;
	}

	/**
	 * 
	 * @param appPlayStoreUrl
	 *     The AppPlayStoreUrl
	 */
	public void setAppPlayStoreUrl(String appPlayStoreUrl) {
		this.appPlayStoreUrl = appPlayStoreUrl;
	}

	/**
	 * 
	 * @return
	 *     The webServiceUrl
	 */
	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	/**
	 * 
	 * @param webServiceUrl
	 *     The WebServiceUrl
	 */
	public void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	/**
	 * 
	 * @return
	 *     The active
	 */
	public Boolean getActive() {
		return active;
	}

	/**
	 * 
	 * @param active
	 *     The Active
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * 
	 * @return
	 *     The parentAppStatus
	 */
	public Boolean getParentAppStatus() {
		return parentAppStatus;
	}

	/**
	 * 
	 * @param parentAppStatus
	 *     The ParentAppStatus
	 */
	public void setParentAppStatus(Boolean parentAppStatus) {
		this.parentAppStatus = parentAppStatus;
	}

	/**
	 * 
	 * @return
	 *     The teacherAppStatus
	 */
	public Boolean getTeacherAppStatus() {
		return teacherAppStatus;
	}

	/**
	 * 
	 * @param teacherAppStatus
	 *     The TeacherAppStatus
	 */
	public void setTeacherAppStatus(Boolean teacherAppStatus) {
		this.teacherAppStatus = teacherAppStatus;
	}

	/**
	 * 
	 * @return
	 *     The mACAppStatus
	 */
	public Boolean getMACAppStatus() {
		return mACAppStatus;
	}

	/**
	 * 
	 * @param mACAppStatus
	 *     The MACAppStatus
	 */
	public void setMACAppStatus(Boolean mACAppStatus) {
		this.mACAppStatus = mACAppStatus;
	}

	/**
	 * 
	 * @return
	 *     The mCBURL
	 */
	public Object getMCBURL() {
		// Declared to return Object, but the field is a String, so the value is always a String or
		// null and callers can cast it to String.
		return mCBURL;
	}

	/**
	 * 
	 * @param mCBURL
	 *     The MCBURL
	 */
	public void setMCBURL(String mCBURL) {
		this.mCBURL = mCBURL;
	}

	/**
	 * 
	 * @return
	 *     The createdDate
	 */
	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * 
	 * @param createdDate
	 *     The CreatedDate
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * 
	 * @return
	 *     The organisationID
	 */
	public int getOrganisationID() {
		return organisationID;
	}

	/**
	 * 
	 * @param organisationID
	 *     The OrganisationID
	 */
	public void setOrganisationID(int organisationID) {
		this.organisationID = organisationID;
	}

	/**
	 * 
	 * @return
	 *     The dBName
	 */
	public String getDBName() {
		return dBName;
	}

	/**
	 * 
	 * @param dBName
	 *     The DBName
	 */
	public void setDBName(String dBName) {
		this.dBName = dBName;
	}

	/**
	 * 
	 * @return
	 *     The iOSAppStoreUrl
	 */
	public Object getIOSAppStoreUrl() {
		// Also returns Object while the field is a String, so the value is always a String or
		// null.
		return iOSAppStoreUrl;
	}

	/**
	 * 
	 * @param iOSAppStoreUrl
	 *     The IOSAppStoreUrl
	 */
	public void setIOSAppStoreUrl(String iOSAppStoreUrl) {
		this.iOSAppStoreUrl = iOSAppStoreUrl;
	}

	/**
	 * 
	 * @return
	 *     The schoolStoreStatus
	 */
	public Boolean getSchoolStoreStatus() {
		return schoolStoreStatus;
	}

	/**
	 * 
	 * @param schoolStoreStatus
	 *     The SchoolStoreStatus
	 */
	public void setSchoolStoreStatus(Boolean schoolStoreStatus) {
		this.schoolStoreStatus = schoolStoreStatus;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getSsoClientId() {
		return ssoClientId;
	}

	public String getSsoClientSecretCode() {
		return ssoClientSecretCode;
	}
}
