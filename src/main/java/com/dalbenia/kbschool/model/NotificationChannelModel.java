/*
 * Describes one notification channel: its type id, name id, channel name, and two int flags,
 * IsSubscribed and Status1. Gson reads all of them, and they are exposed through getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationChannelModel {


    @SerializedName("NotificationChannelTypeID")
    @Expose
    private int notificationChannelTypeId;
    @SerializedName("NotificationChannelNameID")
    @Expose
    private int notificationChannelNameId;
    @SerializedName("ChannelName")
    @Expose
    private String channelName;
    /**
     * Subscription and status are ints, not booleans, so each value means whatever number the
     * server sends. A missing key gives 0.
     */
    @SerializedName("IsSubscribed")
    @Expose
    private int isSubscribed;
    @SerializedName("Status1")
    @Expose
    private int status1;

    public int getNotificationChannelTypeId() {
        return notificationChannelTypeId;
    }

    public int getNotificationChannelNameId() {
        return notificationChannelNameId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public int getStatus1() {
        return status1;
    }
}
