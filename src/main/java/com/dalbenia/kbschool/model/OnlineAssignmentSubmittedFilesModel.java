/*
 * Carries a submission's file path, remarks and a second file path keyed "Teacheruploadedimage",
 * filled by Gson and moved between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one field order, so a new field must be added to both at the same position.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineAssignmentSubmittedFilesModel implements Parcelable {

    @SerializedName("SubmittedFilePath")
    @Expose
    private String submittedFilePath;

    @SerializedName("TeacherRemarks")
    @Expose
    private String teacherRemarks;

    /**
     * The JSON key differs in name and case from the field staffUploadedFilePath; Gson matches the
     * key exactly as written.
     */
    @SerializedName("Teacheruploadedimage")
    @Expose
    private String staffUploadedFilePath;

    /**
     * Reads the three strings in the order writeToParcel writes them; any mismatch shifts values
     * into the wrong fields.
     */
    protected OnlineAssignmentSubmittedFilesModel(Parcel in) {
        submittedFilePath = in.readString();
        teacherRemarks = in.readString();
        staffUploadedFilePath = in.readString();
    }

    public static final Creator<OnlineAssignmentSubmittedFilesModel> CREATOR = new Creator<OnlineAssignmentSubmittedFilesModel>() {
        @Override
        public OnlineAssignmentSubmittedFilesModel createFromParcel(Parcel in) {
            return new OnlineAssignmentSubmittedFilesModel(in);
        }

        @Override
        public OnlineAssignmentSubmittedFilesModel[] newArray(int size) {
            return new OnlineAssignmentSubmittedFilesModel[size];
        }
    };

    public String getSubmittedFilePath() {
        return submittedFilePath;
    }

    public void setSubmittedFilePath(String submittedFilePath) {
        this.submittedFilePath = submittedFilePath;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public void setTeacherRemarks(String teacherRemarks) {
        this.teacherRemarks = teacherRemarks;
    }

    public String getStaffUploadedFilePath() {
        return staffUploadedFilePath;
    }

    public void setStaffUploadedFilePath(String staffUploadedFilePath) {
        this.staffUploadedFilePath = staffUploadedFilePath;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors travel in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(submittedFilePath);
        dest.writeString(teacherRemarks);
        dest.writeString(staffUploadedFilePath);
    }
}
