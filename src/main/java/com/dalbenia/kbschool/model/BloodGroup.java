/*
 * Read-only pair of a blood group's numeric id and its label, taken from the JSON keys
 * "BloodGroupID" and "BloodGroup1".
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BloodGroup {

@SerializedName("BloodGroupID")
@Expose
private int bloodGroupId;
@SerializedName("BloodGroup1")
@Expose
private String bloodGroup;

public int getBloodGroupId() {
return bloodGroupId;
}

public String getBloodGroup() {
return bloodGroup;
}
}
