/*
 * Holds a class id and class name read by Gson, for choosing a grade.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradesModelClass {

    @SerializedName("ClassID")
    @Expose
    private int classID;
    @SerializedName("ClassName")
    @Expose
    private String className;

    public int getClassID() {
        return classID;
    }

    /**
     * className has no getter, so toString is the only way to read it; it returns null if
     * ClassName was missing.
     */
    @Override
    public String toString() {
        return className;
    }
}
