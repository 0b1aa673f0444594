/*
 * Holds the Status and Result integers of a payment-details response as Gson reads them; each is 0
 * when its key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningPaymentDetailsResponse {
  @SerializedName("Status")
  @Expose
  private int status;
  @SerializedName("Result")
  @Expose
  private int result;

  public int getStatus() {
    return status;
  }

  public int getResult() {
    return result;
  }
}
