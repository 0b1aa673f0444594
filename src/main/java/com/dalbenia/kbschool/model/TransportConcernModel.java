/*
 * Holds one transport request record decoded by Gson, covering route, pick-up and drop points,
 * address and authorized-person details, together with the request, ticket and enrollment
 * identifiers. It exposes getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportConcernModel {
    /**
     * CreatedBy is read as a long, and like the other long and int fields it becomes 0 when its
     * key is missing.
     */
    @SerializedName("CreatedBy")
    @Expose
    private long createdBy;

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    @SerializedName("AuthorizedPersonPhoto")
    @Expose
    private String authorizedPersonPhoto;

    /**
     * Distance, like the dates, stays a string, so any numeric use requires parsing by the caller.
     */
    @SerializedName("Distance")
    @Expose
    private String distance;

    /**
     * Primitive boolean, so an absent "IsAuthorizedPerson" key reads as false; its getter uses the
     * bean is-prefix and is named isAuthorizedPerson().
     */
    @SerializedName("IsAuthorizedPerson")
    @Expose
    private boolean isAuthorizedPerson;

    @SerializedName("NearestLandMark")
    @Expose
    private String nearestLandMark;

    @SerializedName("AvailDate")
    @Expose
    private String availDate;

    @SerializedName("Address")
    @Expose
    private String address;

    @SerializedName("RouteName")
    @Expose
    private String routeName;

    /**
     * Each route, pick-up and drop id comes from a separate key from its display name, so the two
     * can be read independently; an id of 0 may mean the key was missing.
     */
    @SerializedName("RouteID")
    @Expose
    private int routeId;

    @SerializedName("PickUpID")
    @Expose
    private int pickUpId;

    @SerializedName("PickUpPoint")
    @Expose
    private String pickUpPoint;

    @SerializedName("DropID")
    @Expose
    private int dropId;

    @SerializedName("DropPoint")
    @Expose
    private String dropPoint;

    @SerializedName("AttendantPickUp")
    @Expose
    private String attendantPickUp;

    /**
     * These three identifiers use long, which holds values beyond the int range that routeId,
     * pickUpId and dropId are limited to.
     */
    @SerializedName("ServiceRequestTransportRequestID")
    @Expose
    private long serviceRequestTransportRequestId;

    @SerializedName("ServiceRequestTicketID")
    @Expose
    private long serviceRequestTicketId;

    @SerializedName("StudentEnrollmentID")
    @Expose
    private long studentEnrollmentId;

    public String getAddress() {
        return address;
    }

    public String getAttendantPickUp() {
        return attendantPickUp;
    }

    public String getAuthorizedPersonPhoto() {
        return authorizedPersonPhoto;
    }

    public String getAvailDate() {
        return availDate;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDistance() {
        return distance;
    }

    public int getDropId() {
        return dropId;
    }

    public String getDropPoint() {
        return dropPoint;
    }

    public boolean isAuthorizedPerson() {
        return isAuthorizedPerson;
    }

    public String getNearestLandMark() {
        return nearestLandMark;
    }

    public int getPickUpId() {
        return pickUpId;
    }

    public String getPickUpPoint() {
        return pickUpPoint;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public long getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public long getServiceRequestTransportRequestId() {
        return serviceRequestTransportRequestId;
    }

    public long getStudentEnrollmentId() {
        return studentEnrollmentId;
    }
}
