/*
 * Holds the data object of a login reply as decoded by Gson: the OAuth token, user GUID and API
 * key strings, the organisation, branch and user ids and names, parent contact details, and
 * account flags. Only four fields have setters: the OAuth token, the theme id and two API key
 * strings. Everything else is fixed after parsing. Keys missing from the JSON leave booleans
 * false, ints 0 and strings null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @Expose
    @SerializedName("OAuthToken")
    private String oAuthToken;

    @Expose
    @SerializedName("UserGUID")
    private String userGUID;

    @Expose
    @SerializedName("AblyApiKey")
    private String ablyApiKey;

    /**
     * When the MaskMobile or MaskEmail key is missing, the flag defaults to false.
     */
    @Expose
    @SerializedName("MaskMobile")
    private boolean maskMobile;

    @Expose
    @SerializedName("ThemeID")
    private int themeID;

    @Expose
    @SerializedName("MaskEmail")
    private boolean maskEmail;

    @Expose
    @SerializedName("SchoolApiKey")
    private String schoolApiKey;

    @Expose
    @SerializedName("StudentEnrollmentID")
    private int studentEnrollmentId;

    @Expose
    @SerializedName("BranchID")
    private int branchId;

    @Expose
    @SerializedName("UserName")
    private String username;

    @Expose
    @SerializedName("MotherPhone")
    private String motherPhone;

    /**
     * Exposed through isOTPSecurityEnabled(), which returns false when the key is absent.
     */
    @Expose
    @SerializedName("IsOTPSecurityEnabled")
    private boolean isOTPSecurityEnabled;

    @Expose
    @SerializedName("BranchName")
    private String branchName;

    @Expose
    @SerializedName("OrganisationName")
    private String orgName;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("LastDate")
    private String lastDate;

    @Expose
    @SerializedName("MotherEmailID")
    private String motherEmail;

    @Expose
    @SerializedName("FatherEmailID")
    private String fatherEmail;

    @Expose
    @SerializedName("OrganisationID")
    private int orgId;

    @Expose
    @SerializedName("UserTypeID")
    private int userTypeId;

    /**
     * The key ischangepwd is read as an int, not a boolean, and getIsChangePassword returns that
     * number unchanged, or 0 if it is absent.
     */
    @Expose
    @SerializedName("ischangepwd")
    private int isChangePassword;

    /**
     * The key BranchLogo_App holds a path string, which getBranchLogoPath returns as received.
     */
    @Expose
    @SerializedName("BranchLogo_App")
    private String branchLogoPath;

    @Expose
    @SerializedName("FatherPhone")
    private String fatherPhone;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("UserID")
    private int userId;

    public String getAblyApiKey() {
        return ablyApiKey;
    }

    public void setAblyApiKey(String ablyApiKey) {
        this.ablyApiKey = ablyApiKey;
    }

    public int getThemeID() {
        return themeID;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getFatherEmail() {
        return fatherEmail;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public String getMotherEmail() {
        return motherEmail;
    }

    public int getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getBranchId() {
        return branchId;
    }

    public boolean isOTPSecurityEnabled() {
        return isOTPSecurityEnabled;
    }

    public String getBranchLogoPath() {
        return branchLogoPath;
    }

    public int getIsChangePassword() {
        return isChangePassword;
    }

    public String getLastDate() {
        return lastDate;
    }

    public boolean isMaskMobile() {
        return maskMobile;
    }

    public boolean isMaskEmail() {
        return maskEmail;
    }

    public String getUserGUID() {
        return userGUID;
    }

    /**
     * The lower-case o after "get" follows the field name oAuthToken, so callers must use
     * getoAuthToken and setoAuthToken exactly as written.
     */
    public String getoAuthToken() {
        return oAuthToken;
    }

    public void setoAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public String getSchoolApiKey() {
        return schoolApiKey;
    }

    public void setSchoolApiKey(String schoolApiKey) {
        this.schoolApiKey = schoolApiKey;
    }

    /**
     * Username has a getter only, so it keeps the parsed value.
     */
    public String getUsername() {
        return username;
    }


}
