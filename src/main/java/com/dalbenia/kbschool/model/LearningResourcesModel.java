/*
 * Groups two resource-count lists from one response, SchoolResources and MCBResources, each parsed
 * by Gson into its own model type; a missing key leaves that list null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningResourcesModel {
  @SerializedName("SchoolResources")
  @Expose
  private ArrayList<SchoolContentResourceCountsModel> schoolResources;
  @SerializedName("MCBResources")
  @Expose
  private ArrayList<MCBContentResourceCountsModel> mcbResources;

  public ArrayList<MCBContentResourceCountsModel> getMcbResources() {
    return mcbResources;
  }

  public ArrayList<SchoolContentResourceCountsModel> getSchoolResources() {
    return schoolResources;
  }
}
