/*
 * Describes one concern category read by Gson: a numeric id, a service name and a description. The
 * id and name also have setters, but the description can only be read.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernCategoriesModelClass {

    @SerializedName("ServiceRequestId")
    @Expose
    private int serviceRequestId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("Description")
    @Expose
    private String description;

    public int getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(int serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns serviceName so the category shows as its name in lists; it returns null when no name
     * is set.
     */
    @Override
    public String toString() {
        return serviceName;
    }
}
