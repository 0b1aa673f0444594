/*
 * Decodes per-student settings from JSON: the "UnAssignMenus" array into inActiveMenus, and the
 * "Channels_Subscribe" and "Channels_UnSubscribe" arrays into two lists of the same
 * NotificationChannelModel type. Any absent key leaves its list null, and each getter returns the
 * stored list itself.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentSpecificDataModel {
    @SerializedName("UnAssignMenus")
    @Expose
    private ArrayList<StudentInActiveMenusModel> inActiveMenus;
    @SerializedName("Channels_Subscribe")
    @Expose
    private ArrayList<NotificationChannelModel> subscribeChannels;
    @SerializedName("Channels_UnSubscribe")
    @Expose
    private ArrayList<NotificationChannelModel> unsubscribeChannels;

    public ArrayList<StudentInActiveMenusModel> getInActiveMenus() {
        return inActiveMenus;
    }

    public ArrayList<NotificationChannelModel> getSubscribeChannels() {
        return subscribeChannels;
    }

    public ArrayList<NotificationChannelModel> getUnsubscribeChannels() {
        return unsubscribeChannels;
    }
}
