/*
 * Describes a stored file as Gson reads it: path, name, extension, a timestamp and a size.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileInStorageModel {

    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("Extension")
    @Expose
    private String extension;
    /**
     * dateTime and size are longs, so large values fit, and both default to 0 when their keys are
     * missing.
     */
    @SerializedName("DateTime")
    @Expose
    private long dateTime;
    @SerializedName("Size")
    @Expose
    private long size;

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }

    public long getDateTime() {
        return dateTime;
    }

    public long getSize() {
        return size;
    }
}
