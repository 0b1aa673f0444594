/*
 * Holds one row of per-subject attendance totals as decoded by Gson, with each field filled from
 * the JSON key named in its @SerializedName and read back through plain getters and setters.
 * Counts are boxed Integer and averages boxed Double, so a key missing from the JSON leaves the
 * field null rather than zero.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsolidatedAttendanceModel {

    @SerializedName("SubjectID")
    @Expose
    private Integer subjectID;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * The key "GrTotclass" has a lowercase "c" and must match the JSON exactly. Renaming the Java
     * field is harmless, but editing the annotation string leaves the field null.
     */
    @SerializedName("GrTotclass")
    @Expose
    private Integer grTotclass;
    @SerializedName("GrTotPresent")
    @Expose
    private Integer grTotPresent;
    @SerializedName("GrTotAbsent")
    @Expose
    private Integer grTotAbsent;
    /**
     * Receives the "GrAVGPERSENT" key spelled exactly as the JSON sends it. The averages are
     * Double, so fractional values such as 87.5 are kept as they are.
     */
    @SerializedName("GrAVGPERSENT")
    @Expose
    private Double grAVGPERSENT;
    @SerializedName("GrAVGABSENT")
    @Expose
    private Double grAVGABSENT;

    public Integer getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(Integer subjectID) {
        this.subjectID = subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getGrTotclass() {
        return grTotclass;
    }

    public void setGrTotclass(Integer grTotclass) {
        this.grTotclass = grTotclass;
    }

    public Integer getGrTotPresent() {
        return grTotPresent;
    }

    public void setGrTotPresent(Integer grTotPresent) {
        this.grTotPresent = grTotPresent;
    }

    public Integer getGrTotAbsent() {
        return grTotAbsent;
    }

    public void setGrTotAbsent(Integer grTotAbsent) {
        this.grTotAbsent = grTotAbsent;
    }

    public Double getGrAVGPERSENT() {
        return grAVGPERSENT;
    }

    public void setGrAVGPERSENT(Double grAVGPERSENT) {
        this.grAVGPERSENT = grAVGPERSENT;
    }

    public Double getGrAVGABSENT() {
        return grAVGABSENT;
    }

    public void setGrAVGABSENT(Double grAVGABSENT) {
        this.grAVGABSENT = grAVGABSENT;
    }
}
