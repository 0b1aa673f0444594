/*
 * Describes one file attached to a digital document. With only getters, its four strings are set
 * solely by Gson reflection from "FileName", "FileDescription", "FileType" and "FilePath", and any
 * key absent from the JSON leaves null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DigitalDocumentFileModel {

    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FileDescription")
    @Expose
    private String fileDescription;
    @SerializedName("FileType")
    @Expose
    private String fileType;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }
}
