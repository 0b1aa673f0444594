/*
 * Holds one logged-in device entry decoded by Gson: device id, model, token, last-login text and a
 * numeric Id. There are only getters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoggedInDevicesModel {

    @Expose
    @SerializedName("DeviceId")
    private String deviceId;

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("DeviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("DeviceToken")
    private String deviceToken;

    /**
     * Kept as the raw JSON string. No date parsing or formatting happens here.
     */
    @Expose
    @SerializedName("LastLoggedIn")
    private String lastLoggedIn;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLastLoggedIn() {
        return lastLoggedIn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }
}
