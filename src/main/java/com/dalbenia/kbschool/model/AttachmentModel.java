/*
 * Read-only Gson mapping of one attachment: file path, file name and a numeric AttachmentType,
 * which stays 0 when the key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachmentModel {

    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("AttachmentType")
    @Expose
    private int attachmentType;

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getAttachmentType() {
        return attachmentType;
    }
}
