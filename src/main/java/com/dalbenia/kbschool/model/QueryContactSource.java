/*
 * Holds one entry decoded from JSON by Gson, with five fields mapped by @SerializedName. It can
 * also be built directly in Java through the all-fields constructor. The accessors only read or
 * replace fields and make no checks.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QueryContactSource {

    @SerializedName("QueryContactSourceID")
    @Expose
    private Integer queryContactSourceID;
    @SerializedName("SourceOfInformation")
    @Expose
    private String sourceOfInformation;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    /**
     * Kept as text under the key "CreateDate", unlike the "CreatedDate" key used by the other
     * models here, so a mapping copied from them would miss this value.
     */
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    /**
     * Object, so its Java type depends on the JSON: a string stays a String, a number becomes a
     * Double and null stays null.
     */
    @SerializedName("ColorCode")
    @Expose
    private Object colorCode;

    /**
     * No args constructor for use in serialization
     * 
     */
    public QueryContactSource() {
    }

    /**
     * Takes the values in field order (id, source text, organisation, create date, color code) and
     * stores each unchanged. Gson fills fields by reflection after the no-args constructor instead
     * of calling this one.
     */
    public QueryContactSource(Integer queryContactSourceID, String sourceOfInformation, Integer organisationID, String createDate, Object colorCode) {
        this.queryContactSourceID = queryContactSourceID;
        this.sourceOfInformation = sourceOfInformation;
        this.organisationID = organisationID;
        this.createDate = createDate;
        this.colorCode = colorCode;
    }

    /**
     * 
     * @return
     *     The queryContactSourceID
     */
    public Integer getQueryContactSourceID() {
        return queryContactSourceID;
    }

    /**
     * 
     * @param queryContactSourceID
     *     The QueryContactSourceID
     */
    public void setQueryContactSourceID(Integer queryContactSourceID) {
        this.queryContactSourceID = queryContactSourceID;
    }

    /**
     * 
     * @return
     *     The sourceOfInformation
     */
    public String getSourceOfInformation() {
        return sourceOfInformation;
    }

    /**
     * 
     * @param sourceOfInformation
     *     The SourceOfInformation
     */
    public void setSourceOfInformation(String sourceOfInformation) {
        this.sourceOfInformation = sourceOfInformation;
    }

    /**
     * 
     * @return
     *     The organisationID
     */
    public Integer getOrganisationID() {
        return organisationID;
    }

    /**
     * 
     * @param organisationID
     *     The OrganisationID
     */
    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    /**
     * 
     * @return
     *     The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * 
     * @param createDate
     *     The CreateDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 
     * @return
     *     The colorCode
     */
    public Object getColorCode() {
        return colorCode;
    }

    /**
     * 
     * @param colorCode
     *     The ColorCode
     */
    public void setColorCode(Object colorCode) {
        this.colorCode = colorCode;
    }

}
