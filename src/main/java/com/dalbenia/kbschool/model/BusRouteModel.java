/*
 * Describes one bus route: its id, its name, the stop count sent by the server, and the nested
 * stops parsed into BusStopModel objects. noOfStops is stored as sent and never compared with the
 * size of stops. The Integer fields stay null when their key is missing, so unboxing them
 * unchecked throws.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusRouteModel {
@SerializedName("BusRouteID")
@Expose
private Integer busRouteID;
@SerializedName("BusRouteName")
@Expose
private String busRouteName;
@SerializedName("NoOfStops")
@Expose
private Integer noOfStops;
@SerializedName("stops")
@Expose
private List<BusStopModel> stops = null;

public Integer getBusRouteID() {
return busRouteID;
}

public void setBusRouteID(Integer busRouteID) {
this.busRouteID = busRouteID;
}

public String getBusRouteName() {
return busRouteName;
}

public void setBusRouteName(String busRouteName) {
this.busRouteName = busRouteName;
}

public Integer getNoOfStops() {
return noOfStops;
}

public void setNoOfStops(Integer noOfStops) {
this.noOfStops = noOfStops;
}

public List<BusStopModel> getStops() {
return stops;
}

public void setStops(List<BusStopModel> stops) {
this.stops = stops;
}

}
