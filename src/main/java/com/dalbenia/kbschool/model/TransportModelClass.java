/*
 * Holds a transport assignment decoded by Gson: bus, driver, route and stop identifiers, pick-up
 * and drop times, coordinates, in-charge contact numbers and a tracking link. Every field is a
 * String, including IDs and coordinates, so absent keys give null and numeric use needs parsing by
 * the caller. Each field has a matching getter and setter, letting code both read parsed data and
 * fill or change instances by hand.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportModelClass {

    /**
     * Field names start with a capital letter and equal their JSON keys, except TrackUrl further
     * down.
     */
    @SerializedName("AssignID")
    @Expose
    private String AssignID;

    @SerializedName("BusDriverContactNo")
    @Expose
    private String BusDriverContactNo;

    @SerializedName("BusDriverName")
    @Expose
    private String BusDriverName;

    @SerializedName("BusDropTime")
    @Expose
    private String BusDropTime;

    @SerializedName("BusNumber")
    @Expose
    private String BusNumber;

    @SerializedName("BusPickupPlace")
    @Expose
    private String BusPickupPlace;

    /**
     * Pick-up and drop times stay strings with no parsing, so whatever format the JSON uses passes
     * through unchanged.
     */
    @SerializedName("BusPickupTime")
    @Expose
    private String BusPickupTime;

    /**
     * Route and stop identifiers arrive as text, so comparing two of them is string equality and
     * "07" would not match "7".
     */
    @SerializedName("BusRouteID")
    @Expose
    private String BusRouteID;

    @SerializedName("BusRouteName")
    @Expose
    private String BusRouteName;

    @SerializedName("BusRouteStopID")
    @Expose
    private String BusRouteStopID;

    /**
     * DropBusRouteStopID is a separate key from BusRouteStopID, so the pick-up and drop stops can
     * differ.
     */
    @SerializedName("DropBusRouteStopID")
    @Expose
    private String DropBusRouteStopID;

    @SerializedName("IMEINo")
    @Expose
    private String IMEINo;

    @SerializedName("RouteDistance")
    @Expose
    private String RouteDistance;

    @SerializedName("TransportType")
    @Expose
    private String TransportType;

    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("Type1")
    @Expose
    private String Type1;

    @SerializedName("TypeID")
    @Expose
    private String TypeID;

    /**
     * Coordinates are strings; converting with Double.parseDouble throws NumberFormatException on
     * an empty value and NullPointerException on a missing one.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    @SerializedName("NearestLandmark")
    @Expose
    private String NearestLandmark;

    /**
     * The two in-charge numbers come from keys "Teacherincharge2mobileno" and
     * "Teacherincharge1mobileno"; Gson binds by name, so their order here does not matter.
     */
    @SerializedName("Teacherincharge2mobileno")
    @Expose
    private String Teacherincharge2mobileno;

    @SerializedName("Teacherincharge1mobileno")
    @Expose
    private String Teacherincharge1mobileno;

    /**
     * The "TrackURL" key maps to TrackUrl, exposed as getTrackUrl(); the value is whatever string
     * the JSON holds and is not checked as a URL here.
     */
    @SerializedName("TrackURL")
    @Expose
    private String TrackUrl;

    public String getAssignID() {
        return AssignID;
    }

    /**
     * The setters assign without this. because the lower-case parameter name differs from the
     * capitalized field, e.g. assignID versus AssignID.
     */
    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getBusDriverContactNo() {
        return BusDriverContactNo;
    }

    public void setBusDriverContactNo(String busDriverContactNo) {
        BusDriverContactNo = busDriverContactNo;
    }

    public String getBusDriverName() {
        return BusDriverName;
    }

    public void setBusDriverName(String busDriverName) {
        BusDriverName = busDriverName;
    }

    public String getBusDropTime() {
        return BusDropTime;
    }

    public void setBusDropTime(String busDropTime) {
        BusDropTime = busDropTime;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public String getBusPickupPlace() {
        return BusPickupPlace;
    }

    public void setBusPickupPlace(String busPickupPlace) {
        BusPickupPlace = busPickupPlace;
    }

    public String getBusPickupTime() {
        return BusPickupTime;
    }

    public void setBusPickupTime(String busPickupTime) {
        BusPickupTime = busPickupTime;
    }

    public String getBusRouteID() {
        return BusRouteID;
    }

    public void setBusRouteID(String busRouteID) {
        BusRouteID = busRouteID;
    }

    public String getBusRouteName() {
        return BusRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        BusRouteName = busRouteName;
    }

    public String getBusRouteStopID() {
        return BusRouteStopID;
    }

    public void setBusRouteStopID(String busRouteStopID) {
        BusRouteStopID = busRouteStopID;
    }

    public String getDropBusRouteStopID() {
        return DropBusRouteStopID;
    }

    public void setDropBusRouteStopID(String dropBusRouteStopID) {
        DropBusRouteStopID = dropBusRouteStopID;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; without it the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getRouteDistance() {
        return RouteDistance;
    }

    public void setRouteDistance(String routeDistance) {
        RouteDistance = routeDistance;
    }

    public String getTransportType() {
        return TransportType;
    }

    public void setTransportType(String transportType) {
        TransportType = transportType;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getType1() {
        return Type1;
    }

    public void setType1(String type1) {
        Type1 = type1;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getNearestLandmark() {
        return NearestLandmark;
    }

    public void setNearestLandmark(String nearestLandmark) {
        NearestLandmark = nearestLandmark;
    }

    public String getTeacherincharge2mobileno() {
        return Teacherincharge2mobileno;
    }

    public void setTeacherincharge2mobileno(String teacherincharge2mobileno) {
        Teacherincharge2mobileno = teacherincharge2mobileno;
    }

    public String getTeacherincharge1mobileno() {
        return Teacherincharge1mobileno;
    }

    public void setTeacherincharge1mobileno(String teacherincharge1mobileno) {
        Teacherincharge1mobileno = teacherincharge1mobileno;
    }

    public String getTrackUrl() {
        return TrackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        TrackUrl = trackUrl;
    }
}
