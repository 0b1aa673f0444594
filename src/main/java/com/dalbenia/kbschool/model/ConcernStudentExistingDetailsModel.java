/*
 * Read-only snapshot of a student's current transport details: whether transport is used, the
 * route name, the bus number, and pickup and drop places and times. Every value, including the
 * transport flag and the times, is kept as the raw JSON string. Callers must parse or compare the
 * text themselves and expect null for missing keys.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConcernStudentExistingDetailsModel {
@SerializedName("IsTransport")
@Expose
private String isTransport;
@SerializedName("BusRouteName")
@Expose
private String busRouteName;
@SerializedName("BusNumber")
@Expose
private String busNumber;
@SerializedName("BusPickupPlace")
@Expose
private String busPickupPlace;
@SerializedName("BusPickupTime")
@Expose
private String busPickupTime;
@SerializedName("BusDropPlace")
@Expose
private String busDropPlace;
@SerializedName("BusDropTime")
@Expose
private String busDropTime;

public String getBusDropPlace() {
return busDropPlace;
}

public String getBusDropTime() {
return busDropTime;
}

public String getBusNumber() {
return busNumber;
}

public String getBusPickupPlace() {
return busPickupPlace;
}

public String getBusPickupTime() {
return busPickupTime;
}

public String getBusRouteName() {
return busRouteName;
}

public String getIsTransport() {
return isTransport;
}
}
