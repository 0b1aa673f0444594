/*
 * Carries one discipline record as Gson maps it from and to JSON. Each field's @SerializedName
 * gives the exact JSON key, and @Expose keeps the field in when Gson is built to skip unannotated
 * fields. Identifiers are boxed Integer, free text and dates are String, flags are boxed Boolean,
 * and several fields are plain Object whose runtime type depends on the JSON token received. The
 * getters and setters only read and write their own field, with no checks, conversions or links
 * between fields, so every value stays as the server sent it or as a caller last set it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Displinedatum {

    /**
     * The JSON key must match this string exactly, including case, so a key sent as
     * DisciplineDetailsId would leave the field null. As a boxed Integer it is also null when the
     * key is missing or null, and unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("DisciplineDetailsID")
    @Expose
    private Integer disciplineDetailsID;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("BranchID")
    @Expose
    private Integer branchID;
    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("AcademicYearID")
    @Expose
    private Integer academicYearID;
    @SerializedName("CocMainID")
    @Expose
    private Integer cocMainID;
    /**
     * Gson's String adapter also accepts a JSON number here, so a sent 1045 is stored as the text
     * "1045".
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
     * Object fields get their type from the JSON token: a string stays String, a number becomes
     * Double, true or false becomes Boolean, an object becomes a map, an array becomes a list, and
     * null stays null. Callers must check the type before casting.
     */
    @SerializedName("OffenderTeacherName")
    @Expose
    private Object offenderTeacherName;
    /**
     * Unlike studentNameOffender, this field is Object, so calling toString() on it throws when
     * the JSON sent null, while String.valueOf gives "null" instead.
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
    /**
     * Dates and times are held as the raw server text and are never parsed here, so a format
     * change on the server passes through unnoticed until a caller parses it.
     */
    @SerializedName("DateofIncidence")
    @Expose
    private String dateofIncidence;
    @SerializedName("IssueDetails")
    @Expose
    private String issueDetails;
    /**
     * A boxed Boolean has three states: true, false, and null when the key is absent. Writing if
     * (getIssueResolved()) throws on null, while Boolean.TRUE.equals(getIssueResolved()) treats
     * null as false.
     */
    @SerializedName("IssueResolved")
    @Expose
    private Boolean issueResolved;
    @SerializedName("IssueResolvedReason")
    @Expose
    private Object issueResolvedReason;
    @SerializedName("HaveWitness")
    @Expose
    private Boolean haveWitness;
    /**
     * Nothing ties witnessName to haveWitness, so a record may carry a name with haveWitness false
     * or null, or no name with it true.
     */
    @SerializedName("WitnessName")
    @Expose
    private Object witnessName;
    @SerializedName("SchoolVisitOn")
    @Expose
    private String schoolVisitOn;
    @SerializedName("CreateBy")
    @Expose
    private Integer createBy;
    @SerializedName("Createddate")
    @Expose
    private String createddate;
    /**
     * schoolVisitOn is a String but this time field is Object, so a JSON number such as 930
     * arrives as the Double 930.0 rather than as text.
     */
    @SerializedName("Schoolvisittime")
    @Expose
    private Object schoolvisittime;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("IsParentVisit")
    @Expose
    private Boolean isParentVisit;
    @SerializedName("OffenderParentRemarks")
    @Expose
    private String offenderParentRemarks;
    @SerializedName("VictimParentRemarks")
    @Expose
    private Object victimParentRemarks;
    @SerializedName("SchoolRemarks")
    @Expose
    private String schoolRemarks;
    /**
     * This id is Object, not Integer like studentEnrollmentID. A JSON 57 arrives as Double 57.0,
     * so equals against an Integer 57 is false; compare through ((Number) value).intValue() after
     * an instanceof check.
     */
    @SerializedName("VictimStudentEnrollmentID")
    @Expose
    private Object victimStudentEnrollmentID;

    /**
     * Each getter returns its field directly. For Object fields that is the same map or list
     * instance Gson built, so changes made to it show in this record.
     */
    public Integer getDisciplineDetailsID() {
        return disciplineDetailsID;
    }

    /**
     * Setters store any value, null included, with no validation. Gson leaves null fields out when
     * writing JSON unless it was built with serializeNulls.
     */
    public void setDisciplineDetailsID(Integer disciplineDetailsID) {
        this.disciplineDetailsID = disciplineDetailsID;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public Integer getBranchID() {
        return branchID;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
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

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public Object getSchoolvisittime() {
        return schoolvisittime;
    }

    public void setSchoolvisittime(Object schoolvisittime) {
        this.schoolvisittime = schoolvisittime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Boolean getIsParentVisit() {
        return isParentVisit;
    }

    public void setIsParentVisit(Boolean isParentVisit) {
        this.isParentVisit = isParentVisit;
    }

    public String getOffenderParentRemarks() {
        return offenderParentRemarks;
    }

    public void setOffenderParentRemarks(String offenderParentRemarks) {
        this.offenderParentRemarks = offenderParentRemarks;
    }

    public Object getVictimParentRemarks() {
        return victimParentRemarks;
    }

    public void setVictimParentRemarks(Object victimParentRemarks) {
        this.victimParentRemarks = victimParentRemarks;
    }

    public String getSchoolRemarks() {
        return schoolRemarks;
    }

    public void setSchoolRemarks(String schoolRemarks) {
        this.schoolRemarks = schoolRemarks;
    }

    public Object getVictimStudentEnrollmentID() {
        return victimStudentEnrollmentID;
    }

    /**
     * Gson writes a value set here using its runtime type, so setting an Integer emits 57 while a
     * Double read from JSON emits 57.0.
     */
    public void setVictimStudentEnrollmentID(Object victimStudentEnrollmentID) {
        this.victimStudentEnrollmentID = victimStudentEnrollmentID;
    }

}
