/*
 * Groups the sizes offered for one colour of a school-store item, filled by Gson from "Colour" and
 * "Sizedt", and lets the object be written to and rebuilt from an Android Parcel. writeToParcel
 * writes the colour and then the size list, and the Parcel constructor reads them back in that
 * same order through CREATOR. Any new field must therefore be added at the same position in both.
 * The size elements go through their own Parcelable code, which is why reading passes the sizes
 * class's class loader.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */

public class SchoolStoreIndividualItemColoursModelClass implements Serializable, Parcelable {

    @Expose
    @SerializedName("Sizedt")
    private ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes;

    @Expose
    @SerializedName("Colour")
    private String colour;

    /**
     * Leaves both fields null until Gson or the setters fill them.
     */
    public SchoolStoreIndividualItemColoursModelClass() {

    }

    public static final Parcelable.Creator<SchoolStoreIndividualItemColoursModelClass> CREATOR = new Parcelable.Creator<SchoolStoreIndividualItemColoursModelClass>() {
        @Override
        public SchoolStoreIndividualItemColoursModelClass createFromParcel(Parcel in) {
            return new SchoolStoreIndividualItemColoursModelClass(in);
        }

        @Override
        public SchoolStoreIndividualItemColoursModelClass[] newArray(int size) {
            return new SchoolStoreIndividualItemColoursModelClass[size];
        }
    };

    protected SchoolStoreIndividualItemColoursModelClass(Parcel in) {

        this.colour = in.readString();
        // readArrayList returns an untyped ArrayList, so the element type is not checked at
        // runtime. Each element is rebuilt using the given class loader.
        this.schoolStoreItemSizes = in.readArrayList(SchoolStoreIndividualItemSizesModelClass.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.colour);
        dest.writeList(this.schoolStoreItemSizes);
    }

    /**
     * Returns only the colour, so anything that displays this object through toString shows the
     * colour name, or null when no colour is set.
     */
    @Override
    public String toString() {
        return colour;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public ArrayList<SchoolStoreIndividualItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }
}
