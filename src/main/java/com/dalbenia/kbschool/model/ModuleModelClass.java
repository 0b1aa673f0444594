/*
 * Groups app menus under a module. Gson reads ModuleID, ModuleName and a visitor-management flag,
 * and reads the array under the JSON key data into MenuModelClass items.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModuleModelClass {
    @SerializedName("ModuleID")
    @Expose
    private int moduleId;
    @SerializedName("ModuleName")
    @Expose
    private String module;

    /**
     * The flag is an int read from isvisitormngt_enable, a lower-case key unlike its neighbours,
     * and it is 0 when missing.
     */
    @SerializedName("isvisitormngt_enable")
    @Expose
    private int isVisitorManagementEnabled;

    /**
     * The list stays null if the data key is absent, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<MenuModelClass> menus;

    public int getModuleId() {
        return moduleId;
    }

    public String getModule() {
        return module;
    }

    public int getIsVisitorManagementEnabled() {
        return isVisitorManagementEnabled;
    }

    public ArrayList<MenuModelClass> getMenus() {
        return menus;
    }
}
