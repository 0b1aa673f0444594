/*
 * Gathers the full detail of one parent concern in one JSON response: the ticket itself as a
 * ParentConcernsModelClass, its category and type names, the history entries, and lists for
 * student, transport and fee plan attachments. Each is read through a getter; any key absent from
 * the response leaves its field null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentConcernsDetailsModelClass {

    @Expose
    @SerializedName("ServiceRequestDetails")
    private ParentConcernsModelClass serviceRequestDetails;

    @Expose
    @SerializedName("ConcernCategory")
    private String concernCategory;

    @Expose
    @SerializedName("ConcernType")
    private String concernType;

    /**
     * The list getters hand back the held lists, not copies, so changes by a caller show in this
     * object too.
     */
    @Expose
    @SerializedName("History")
    private ArrayList<ParentConcernHistoryModelClass> history;

    @Expose
    @SerializedName("ResidentialPhone")
    private String residentialPhone;

    @Expose
    @SerializedName("StudentDetails")
    private ArrayList<ConcernStudentExistingDetailsModel> existingDetails;

    @Expose
    @SerializedName("TransportRequestDetails")
    private ArrayList<TransportConcernModel> transportRequestDetails;

    /**
     * Java name is fatherMotherSalaryDetails but Gson fills it from MonthlyFeePlanDetails;
     * renaming the field keeps the mapping.
     */
    @Expose
    @SerializedName("MonthlyFeePlanDetails")
    private MonthlyFeePlanConcernModel fatherMotherSalaryDetails;

    /**
     * Likewise feeAttachments reads the key Attachments.
     */
    @Expose
    @SerializedName("Attachments")
    private ArrayList<MonthlyFeePlanConcernDocumentModel> feeAttachments;


    public String getConcernCategory() {
        return concernCategory;
    }

    public String getConcernType() {
        return concernType;
    }

    public String getResidentialPhone() {
        return residentialPhone;
    }

    public ParentConcernsModelClass getServiceRequestDetails() {
        return serviceRequestDetails;
    }

    public ArrayList<ParentConcernHistoryModelClass> getHistory() {
        return history;
    }

    public ArrayList<ConcernStudentExistingDetailsModel> getExistingDetails() {
        return existingDetails;
    }

    public ArrayList<TransportConcernModel> getTransportRequestDetails() {
        return transportRequestDetails;
    }

    public MonthlyFeePlanConcernModel getFatherMotherSalaryDetails() {
        return fatherMotherSalaryDetails;
    }

    public ArrayList<MonthlyFeePlanConcernDocumentModel> getFeeAttachments() {
        return feeAttachments;
    }
}
