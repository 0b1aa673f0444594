/*
 * One immunization type, a numeric ID and its name, read from JSON by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthImmunizationMasterModel {

    @SerializedName("HealthImmunizationID")
    @Expose
    private int healthImmunizationId;
    @SerializedName("ImmunizationName")
    @Expose
    private String immunizationName;

    /**
     * Returns only the name, so any code that renders the object as text shows that name; it
     * returns null when the name key was absent.
     */
    @Override
    public String toString() {
        return this.immunizationName;
    }

    public int getHealthImmunizationId() {
        return healthImmunizationId;
    }

    public String getImmunizationName() {
        return immunizationName;
    }

}
