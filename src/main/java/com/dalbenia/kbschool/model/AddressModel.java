/*
 * Read-only Gson mapping of one saved address: its id and title, the contact's name and mobile
 * number, two address lines, locality, city, state, pincode and coordinates. Each field is bound
 * by its SerializedName key, so renaming a Java field does no harm, but changing a key string
 * breaks the mapping. Missing keys leave strings null and numbers 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressModel {

    @SerializedName("AddressId")
    @Expose
    private int addressId;
    @SerializedName("AddressTitle")
    @Expose
    private String addressTitle;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("SelectedLocality")
    @Expose
    private String selectedLocality;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("Pincode")
    @Expose
    private String pincode;
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    /**
     * The key is spelled Langitude and must match the JSON field exactly; the getter uses the same
     * spelling.
     */
    @SerializedName("Langitude")
    @Expose
    private double langitude;

    public int getAddressId() {
        return addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getPincode() {
        return pincode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLangitude() {
        return langitude;
    }
}
