/*
 * Carries one file entry (directory path, id, name and uploader) filled from JSON through Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the four strings in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineAssignmentFilesModel implements Parcelable {
    @SerializedName("DirectoryPath")
    @Expose
    private String directoryPath;

    @SerializedName("AssignmentFileID")
    @Expose
    private String assignmentFileID;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    @SerializedName("UploadedBy")
    @Expose
    private String uploadedBy;

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Swapping two lines would put,
     * say, the file name into assignmentFileID with no error raised. A null string written out
     * comes back as null.
     */
    protected OnlineAssignmentFilesModel(Parcel in) {
        directoryPath = in.readString();
        assignmentFileID = in.readString();
        fileName = in.readString();
        uploadedBy = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and arrays. newArray returns empty slots of the given
     * size for the framework to fill.
     */
    public static final Creator<OnlineAssignmentFilesModel> CREATOR = new Creator<OnlineAssignmentFilesModel>() {
        @Override
        public OnlineAssignmentFilesModel createFromParcel(Parcel in) {
            return new OnlineAssignmentFilesModel(in);
        }

        @Override
        public OnlineAssignmentFilesModel[] newArray(int size) {
            return new OnlineAssignmentFilesModel[size];
        }
    };

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getAssignmentFileID() {
        return assignmentFileID;
    }

    public void setAssignmentFileID(String assignmentFileID) {
        this.assignmentFileID = assignmentFileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directoryPath);
        dest.writeString(assignmentFileID);
        dest.writeString(fileName);
        dest.writeString(uploadedBy);
    }
}
