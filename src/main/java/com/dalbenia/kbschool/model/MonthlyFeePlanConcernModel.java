/*
 * Carries the details of a monthly fee plan service request as Gson deserializes them. These are
 * the ids linking it to a service request ticket, a student enrollment and the fee plan record;
 * the creator id; the employer's company name, official email, contact number and address; and
 * each parent's occupation and salary breakdown (basic, gross, HRA, other allowances, deductions).
 * Every field is read-only through getters. Salary figures are kept as Strings exactly as the
 * server sends them, so any arithmetic on them needs parsing first and must cope with null or
 * non-numeric text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyFeePlanConcernModel {

    /**
     * Ids are primitive long, so a missing or null key yields 0, and values beyond the int range
     * still fit.
     */
    @SerializedName("CreatedBy")
    @Expose
    private long createdBy;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("OfficialEmailID")
    @Expose
    private String officialEmailId;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Father salary fields are plain Strings. Nothing here checks that gross equals basic plus HRA
     * plus allowances, or relates deductions to any total.
     */
    @SerializedName("FatherGrossSalary")
    @Expose
    private String fatherGrossSalary;
    @SerializedName("FatherDeductions")
    @Expose
    private String fatherDeductions;
    @SerializedName("FatherOtherAllowances")
    @Expose
    private String fatherOtherAllowances;
    @SerializedName("FatherHRA")
    @Expose
    private String fatherHRA;
    @SerializedName("MotherOccupation")
    @Expose
    private String motherOccupation;
    /**
     * ServiceRequestTicketID, StudentEnrollmentID and ServiceRequestMonthlyFeePlanID are three
     * distinct ids. Swapping their SerializedName strings would mix them up with no error.
     */
    @SerializedName("ServiceRequestTicketID")
    @Expose
    private long serviceRequestTicketId;
    @SerializedName("StudentEnrollmentID")
    @Expose
    private long studentEnrollmentId;
    @SerializedName("ServiceRequestMonthlyFeePlanID")
    @Expose
    private long serviceRequestMonthlyFeePlanId;
    @SerializedName("FatherOccupation")
    @Expose
    private String fatherOccupation;
    /**
     * Each mother or father field binds to its own key by name, so the order in which fields are
     * declared has no effect on Gson.
     */
    @SerializedName("MotherGrossSalary")
    @Expose
    private String motherGrossSalary;
    @SerializedName("FatherBasicSalary")
    @Expose
    private String fatherBasicSalary;
    @SerializedName("MotherBasicSalary")
    @Expose
    private String motherBasicSalary;
    @SerializedName("MotherDeductions")
    @Expose
    private String motherDeductions;
    @SerializedName("MotherOtherAllowances")
    @Expose
    private String motherOtherAllowances;
    @SerializedName("MotherHRA")
    @Expose
    private String motherHRA;

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public String getFatherBasicSalary() {
        return fatherBasicSalary;
    }

    public String getFatherDeductions() {
        return fatherDeductions;
    }

    public String getFatherGrossSalary() {
        return fatherGrossSalary;
    }

    public String getFatherHRA() {
        return fatherHRA;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public String getFatherOtherAllowances() {
        return fatherOtherAllowances;
    }

    public String getMotherBasicSalary() {
        return motherBasicSalary;
    }

    public String getMotherDeductions() {
        return motherDeductions;
    }

    public String getMotherGrossSalary() {
        return motherGrossSalary;
    }

    public String getMotherHRA() {
        return motherHRA;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public String getMotherOtherAllowances() {
        return motherOtherAllowances;
    }

    public String getOfficialEmailId() {
        return officialEmailId;
    }

    public long getServiceRequestMonthlyFeePlanId() {
        return serviceRequestMonthlyFeePlanId;
    }

    public long getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public long getStudentEnrollmentId() {
        return studentEnrollmentId;
    }
}
