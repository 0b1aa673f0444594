/*
 * Bundles two lists that arrive together. One holds the routes from "ExistingBusRoutes", parsed as
 * ExistingBusRouteModel. The other holds the routes from "busroutes", parsed as BusRouteModel with
 * their nested stops. Either list is null when its key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeBusRouteModel {
@SerializedName("ExistingBusRoutes")
@Expose
private List<ExistingBusRouteModel> existingBusRoutes = null;
@SerializedName("busroutes")
@Expose
private List<BusRouteModel> busroutes = null;

public List<ExistingBusRouteModel> getExistingBusRoutes() {
return existingBusRoutes;
}

public void setExistingBusRoutes(List<ExistingBusRouteModel> existingBusRoutes) {
this.existingBusRoutes = existingBusRoutes;
}

public List<BusRouteModel> getBusroutes() {
return busroutes;
}

public void setBusroutes(List<BusRouteModel> busroutes) {
this.busroutes = busroutes;
}

}
