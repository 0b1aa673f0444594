/*
 * Holds one discipline record parsed by Gson, covering the offender and possibly a victim,
 * incident and resolution details, witness and school-visit data, and category and staff names.
 * IDs and flags are boxed Integer or Boolean, so an absent key leaves null and unboxing it throws
 * NullPointerException. Several fields are typed Object, so Gson picks their runtime class from
 * the JSON value itself, and callers must inspect it before use. Accessors only read or replace
 * the field, with no validation.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisciplineModel {

    /**
     * Stored exactly as received. Nothing here restricts its values, and it is null when the key
     * is missing.
     */
    @SerializedName("Type")
    @Expose
    private Integer type;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("DisciplineDetailsID")
    @Expose
    private Integer disciplineDetailsID;
    @SerializedName("CocMainID")
    @Expose
    private Integer cocMainID;
    /**
     * Unlike the numeric IDs above, this is a String, so a JSON number is kept as its text (1042
     * becomes "1042") and must be parsed before any numeric comparison.
     */
    @SerializedName("TransactionID")
    @Expose
    private String transactionID;
    @SerializedName("StudentNameOffender")
    @Expose
    private String studentNameOffender;
    @SerializedName("OffenderClass")
    @Expose
    private String offenderClass;
    @SerializedName("OffenderSection")
    @Expose
    private String offenderSection;
    @SerializedName("OffenderParentName")
    @Expose
    private String offenderParentName;
    /**
     * Typed Object, so Gson's default mapping applies: a JSON string gives a String, any number a
     * Double (7 becomes 7.0), an object a map, an array a list, and null gives null. Calling
     * toString() on a number therefore shows the decimal form.
     */
    @SerializedName("OffenderTeacherName")
    @Expose
    private Object offenderTeacherName;
    /**
     * Also Object, and independent of the victim class and section strings, so it can be null
     * while those are filled; check it before display.
     */
    @SerializedName("StudentNameVictim")
    @Expose
    private Object studentNameVictim;
    @SerializedName("VictimClass")
    @Expose
    private String victimClass;
    @SerializedName("VictimSection")
    @Expose
    private String victimSection;
    @SerializedName("VictimParentName")
    @Expose
    private Object victimParentName;
    @SerializedName("VictimTeacherName")
    @Expose
    private Object victimTeacherName;
    @SerializedName("NatureofBullying")
    @Expose
    private String natureofBullying;
    @SerializedName("DateofIncidence")
    @Expose
    private String dateofIncidence;
    @SerializedName("IssueDetails")
    @Expose
    private String issueDetails;
    /**
     * Boolean, not boolean, so it has three states: true, false, or null when absent. if
     * (getIssueResolved()) throws NullPointerException on null, whereas Boolean.TRUE.equals(...)
     * treats null as false.
     */
    @SerializedName("IssueResolved")
    @Expose
    private Boolean issueResolved;
    /**
     * Its runtime class follows the JSON value, as described for offenderTeacherName.
     */
    @SerializedName("IssueResolvedReason")
    @Expose
    private Object issueResolvedReason;
    /**
     * Same three-state rule as issueResolved. witnessName is a separate Object field, and nothing
     * here checks it against this flag.
     */
    @SerializedName("HaveWitness")
    @Expose
    private Boolean haveWitness;
    @SerializedName("WitnessName")
    @Expose
    private Object witnessName;
    /**
     * The visit date is a String and the visit time below is an Object, so each needs its own null
     * and type check.
     */
    @SerializedName("SchoolVisitOn")
    @Expose
    private String schoolVisitOn;
    /**
     * Offender class and section names are Strings while the victim equivalents are Object, so the
     * two sides need different handling.
     */
    @SerializedName("OffenderClassName")
    @Expose
    private String offenderClassName;
    @SerializedName("VictimClassName")
    @Expose
    private Object victimClassName;
    @SerializedName("OffenderSectionName")
    @Expose
    private String offenderSectionName;
    @SerializedName("VictimSectionName")
    @Expose
    private Object victimSectionName;
    @SerializedName("Schoolvisittime")
    @Expose
    private Object schoolvisittime;
    /**
     * Boxed Integer from "Chkvisittime", null when absent; compare with equals or check for null
     * before unboxing.
     */
    @SerializedName("Chkvisittime")
    @Expose
    private Integer chkvisittime;
    /**
     * An Integer, not a Boolean: it holds whatever number the JSON gives, such as 1. A JSON true
     * or false under this key makes Gson fail with JsonSyntaxException.
     */
    @SerializedName("IsVictim")
    @Expose
    private Integer isVictim;

    /**
     * This and the next three fields are plain Strings from their own keys; each is null when its
     * key is missing and is not linked to the IDs above.
     */
    @SerializedName("SubCategoryName")
    @Expose
    private String subCategoryName;

    @SerializedName("MainCategoryName")
    @Expose
    private String mainCategoryName;

    @SerializedName("ShortCode")
    @Expose
    private String shortCode;

    @SerializedName("StaffName")
    @Expose
    private String staffName;

    /**
     * Setting a field never updates a related one; for example, changing offenderClass leaves
     * offenderClassName as it was.
     */
    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public void setMainCategoryName(String mainCategoryName) {
        this.mainCategoryName = mainCategoryName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getDisciplineDetailsID() {
        return disciplineDetailsID;
    }

    public void setDisciplineDetailsID(Integer disciplineDetailsID) {
        this.disciplineDetailsID = disciplineDetailsID;
    }

    public Integer getCocMainID() {
        return cocMainID;
    }

    public void setCocMainID(Integer cocMainID) {
        this.cocMainID = cocMainID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getStudentNameOffender() {
        return studentNameOffender;
    }

    public void setStudentNameOffender(String studentNameOffender) {
        this.studentNameOffender = studentNameOffender;
    }

    public String getOffenderClass() {
        return offenderClass;
    }

    public void setOffenderClass(String offenderClass) {
        this.offenderClass = offenderClass;
    }

    public String getOffenderSection() {
        return offenderSection;
    }

    public void setOffenderSection(String offenderSection) {
        this.offenderSection = offenderSection;
    }

    public String getOffenderParentName() {
        return offenderParentName;
    }

    public void setOffenderParentName(String offenderParentName) {
        this.offenderParentName = offenderParentName;
    }

    /**
     * Returns Object; cast only after an instanceof check, since a number arrives as Double and a
     * nested object as a map.
     */
    public Object getOffenderTeacherName() {
        return offenderTeacherName;
    }

    public void setOffenderTeacherName(Object offenderTeacherName) {
        this.offenderTeacherName = offenderTeacherName;
    }

    public Object getStudentNameVictim() {
        return studentNameVictim;
    }

    public void setStudentNameVictim(Object studentNameVictim) {
        this.studentNameVictim = studentNameVictim;
    }

    public String getVictimClass() {
        return victimClass;
    }

    public void setVictimClass(String victimClass) {
        this.victimClass = victimClass;
    }

    public String getVictimSection() {
        return victimSection;
    }

    public void setVictimSection(String victimSection) {
        this.victimSection = victimSection;
    }

    public Object getVictimParentName() {
        return victimParentName;
    }

    public void setVictimParentName(Object victimParentName) {
        this.victimParentName = victimParentName;
    }

    public Object getVictimTeacherName() {
        return victimTeacherName;
    }

    public void setVictimTeacherName(Object victimTeacherName) {
        this.victimTeacherName = victimTeacherName;
    }

    public String getNatureofBullying() {
        return natureofBullying;
    }

    public void setNatureofBullying(String natureofBullying) {
        this.natureofBullying = natureofBullying;
    }

    public String getDateofIncidence() {
        return dateofIncidence;
    }

    public void setDateofIncidence(String dateofIncidence) {
        this.dateofIncidence = dateofIncidence;
    }

    public String getIssueDetails() {
        return issueDetails;
    }

    public void setIssueDetails(String issueDetails) {
        this.issueDetails = issueDetails;
    }

    public Boolean getIssueResolved() {
        return issueResolved;
    }

    public void setIssueResolved(Boolean issueResolved) {
        this.issueResolved = issueResolved;
    }

    public Object getIssueResolvedReason() {
        return issueResolvedReason;
    }

    public void setIssueResolvedReason(Object issueResolvedReason) {
        this.issueResolvedReason = issueResolvedReason;
    }

    public Boolean getHaveWitness() {
        return haveWitness;
    }

    public void setHaveWitness(Boolean haveWitness) {
        this.haveWitness = haveWitness;
    }

    public Object getWitnessName() {
        return witnessName;
    }

    public void setWitnessName(Object witnessName) {
        this.witnessName = witnessName;
    }

    public String getSchoolVisitOn() {
        return schoolVisitOn;
    }

    public void setSchoolVisitOn(String schoolVisitOn) {
        this.schoolVisitOn = schoolVisitOn;
    }

    public String getOffenderClassName() {
        return offenderClassName;
    }

    public void setOffenderClassName(String offenderClassName) {
        this.offenderClassName = offenderClassName;
    }

    public Object getVictimClassName() {
        return victimClassName;
    }

    public void setVictimClassName(Object victimClassName) {
        this.victimClassName = victimClassName;
    }

    public String getOffenderSectionName() {
        return offenderSectionName;
    }

    public void setOffenderSectionName(String offenderSectionName) {
        this.offenderSectionName = offenderSectionName;
    }

    public Object getVictimSectionName() {
        return victimSectionName;
    }

    public void setVictimSectionName(Object victimSectionName) {
        this.victimSectionName = victimSectionName;
    }

    public Object getSchoolvisittime() {
        return schoolvisittime;
    }

    public void setSchoolvisittime(Object schoolvisittime) {
        this.schoolvisittime = schoolvisittime;
    }

    public Integer getChkvisittime() {
        return chkvisittime;
    }

    public void setChkvisittime(Integer chkvisittime) {
        this.chkvisittime = chkvisittime;
    }

    /**
     * May return null, so assigning it directly to an int throws NullPointerException.
     */
    public Integer getIsVictim() {
        return isVictim;
    }

    public void setIsVictim(Integer isVictim) {
        this.isVictim = isVictim;
    }

}
