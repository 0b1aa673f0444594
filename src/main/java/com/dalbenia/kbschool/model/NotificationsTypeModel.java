/*
 * Groups notifications by category. Gson reads the General, Attendance and Transport arrays of the
 * response into three lists of NotificationModel.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsTypeModel {
    /**
     * Each list is null, not empty, when its key is absent from the JSON, so check it before
     * iterating.
     */
    @SerializedName("General")
    @Expose
    private ArrayList<NotificationModel> general = null;
    @SerializedName("Attendance")
    @Expose
    private ArrayList<NotificationModel> attendance = null;
    @SerializedName("Transport")
    @Expose
    private ArrayList<NotificationModel> transport = null;

    public ArrayList<NotificationModel> getGeneral() {
        return general;
    }

    public ArrayList<NotificationModel> getAttendance() {
        return attendance;
    }

    public ArrayList<NotificationModel> getTransport() {
        return transport;
    }
}
