/*
 * Represents one parent concern ticket as exchanged in JSON, with its ids, dates, service and
 * status text, satisfaction fields and attachment name. Most fields have getter and setter pairs,
 * so code can edit a parsed ticket in memory; concernTypeCategoryId, type and concernTypeCategory
 * have getters only and come only from JSON.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernsModelClass {


    /**
     * ParentConcernHistoryModelClass maps the same JSON key, ServiceRequestTicketID, into its own
     * field.
     */
    @Expose
    @SerializedName("ServiceRequestTicketID")
    private int serviceRequestTicketId;

    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    @Expose
    @SerializedName("ServiceName")
    private String serviceName;

    @Expose
    @SerializedName("TicketNumber")
    private String ticketNumber;

    /**
     * A numeric status code held next to the Status text; the two are separate fields and setting
     * one does not update the other.
     */
    @Expose
    @SerializedName("ApprovedStatusID")
    private int approvedStatusId;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("NotSatisfiedReason")
    private String notSatisfiedReason;


    @Expose
    @SerializedName("Message")
    private String message;


    /**
     * With primitive booleans, a missing IsZonal or IsSatisfied key reads as false; their setters
     * are named setZonal and setSatisfied.
     */
    @Expose
    @SerializedName("IsZonal")
    private boolean isZonal;

    @Expose
    @SerializedName("IsSatisfied")
    private boolean isSatisfied;

    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("ServiceRequestID")
    private int serviceRequestId;

    @Expose
    @SerializedName("ConcernTypeCategoryID")
    private int concernTypeCategoryId;

    /**
     * Field named type but filled from IsMonthlyFeePlan as an int, so it holds whatever number the
     * JSON sends, 0 when absent.
     */
    @Expose
    @SerializedName("IsMonthlyFeePlan")
    private int type;

    /**
     * ParentConcernTypeCategoriesModelClass reads its label from ConcernTypeCategory1, whereas
     * this field reads ConcernTypeCategory.
     */
    @Expose
    @SerializedName("ConcernTypeCategory")
    private String concernTypeCategory;


    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }

    public int getConcernTypeCategoryId() {
        return concernTypeCategoryId;
    }

    public int getType() {
        return type;
    }

    public int getServiceRequestId() {
        return serviceRequestId;
    }

    /**
     * Setters change only this object; nothing in this class sends the change anywhere.
     */
    public void setServiceRequestId(int serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public int getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public void setServiceRequestTicketId(int serviceRequestTicketId) {
        this.serviceRequestTicketId = serviceRequestTicketId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public int getApprovedStatusId() {
        return approvedStatusId;
    }

    public void setApprovedStatusId(int approvedStatusId) {
        this.approvedStatusId = approvedStatusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getNotSatisfiedReason() {
        return notSatisfiedReason;
    }

    public void setNotSatisfiedReason(String notSatisfiedReason) {
        this.notSatisfiedReason = notSatisfiedReason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isZonal() {
        return isZonal;
    }

    /**
     * Assigns through the field name without this, which works because the parameter is named
     * zonal.
     */
    public void setZonal(boolean zonal) {
        isZonal = zonal;
    }

    public boolean isSatisfied() {
        return isSatisfied;
    }

    public void setSatisfied(boolean satisfied) {
        isSatisfied = satisfied;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
