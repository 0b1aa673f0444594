/*
 * One stop on a bus route: the route id, the stop's own id, the pickup place and the stop's
 * position number. Because each stop carries the route id, it can be matched to its route without
 * the parent object.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusStopModel {
@SerializedName("BusRouteID")
@Expose
private Integer busRouteID;
@SerializedName("BusRouteStopID")
@Expose
private Integer busRouteStopID;
@SerializedName("BusPickupPlace")
@Expose
private String busPickupPlace;
/**
 * Stop number as sent by the server, or null if absent. Nothing here sorts stops by it, so a
 * route's stop list keeps the JSON order.
 */
@SerializedName("BusRouteStopNumber")
@Expose
private Integer busRouteStopNumber;

public Integer getBusRouteID() {
return busRouteID;
}

public void setBusRouteID(Integer busRouteID) {
this.busRouteID = busRouteID;
}

public Integer getBusRouteStopID() {
return busRouteStopID;
}

public void setBusRouteStopID(Integer busRouteStopID) {
this.busRouteStopID = busRouteStopID;
}

public String getBusPickupPlace() {
return busPickupPlace;
}

public void setBusPickupPlace(String busPickupPlace) {
this.busPickupPlace = busPickupPlace;
}

public Integer getBusRouteStopNumber() {
return busRouteStopNumber;
}

public void setBusRouteStopNumber(Integer busRouteStopNumber) {
this.busRouteStopNumber = busRouteStopNumber;
}

}
