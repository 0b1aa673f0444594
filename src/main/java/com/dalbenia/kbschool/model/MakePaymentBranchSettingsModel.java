/*
 * Carries the branch's online-payment terms text and a terms URL, which Gson fills from the
 * OnlinePaymentTermsAndConditions and TermsAndConditionsUrl keys. Either getter returns null when
 * its key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MakePaymentBranchSettingsModel {
    @SerializedName("OnlinePaymentTermsAndConditions")
    @Expose
  private String termsAndConditions;
    @SerializedName("TermsAndConditionsUrl")
    @Expose
  private String termsAndConditionsURL;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getTermsAndConditionsURL() {
        return termsAndConditionsURL;
    }
}
