/*
 * Gson reads a recording's type, play url and password as three strings, kept as sent. None of
 * them is validated, and any missing key gives null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZoomMeetingRecordingsModel {

    @SerializedName("RecordingType")
    @Expose
    private String recordingType;
    @SerializedName("PlayUrl")
    @Expose
    private String playUrl;
    @SerializedName("RecordingPassword")
    @Expose
    private String recordingPassword;

    public String getRecordingType() {
        return recordingType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getRecordingPassword() {
        return recordingPassword;
    }
}
