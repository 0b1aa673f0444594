/*
 * Read-only Gson-mapped file attachment with a path and a name; only deserialization fills its
 * fields.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnouncementAttachmentModel {
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("FileName")
    private String fileName;

    public String getFileName() {
        return fileName;
    }


    public String getFilePath() {
        return filePath;
    }

}
