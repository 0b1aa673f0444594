/*
 * Holds one kit-level sale record that Gson fills from JSON, each field bound to the key in its
 * SerializedName annotation. Plain getters and setters let callers read the values or override
 * them afterwards. Keys missing from the JSON leave ints at 0, the double at 0.0 and Strings null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KitWiseModelClass {
  /**
   * Gson builds the object through the implicit no-arg constructor, so these explicit 0
   * initializers run first. A response without SchoolStoreSaleID keeps 0 here, and the same holds
   * for PaymentModeID and IsPurchased below.
   */
  @SerializedName("SchoolStoreSaleID")
  @Expose
  private int schoolStoreSaleId = 0;
  @SerializedName("PaymentModeID")
  @Expose
  private int paymentModeId = 0;
  /**
   * Stored as an int, not a boolean, so it holds whatever number the JSON carries; getIsPurchased
   * returns it unchanged.
   */
  @SerializedName("IsPurchased")
  @Expose
  private int isPurchased = 0;
  /**
   * Bound to the key spelled AssignedLeval; JSON using any other spelling leaves this field at 0.
   */
  @SerializedName("AssignedLeval")
  @Expose
  private int assignedLevel;
  @SerializedName("SchoolStoreItemGroupID")
  @Expose
  private int kitId;
  @SerializedName("ItemGroupName")
  @Expose
  private String kitName;
  @SerializedName("totalItems")
  @Expose
  private int totalItems;
  @SerializedName("kitwiseItemQuantity")
  @Expose
  private int itemQuantity;
  /**
   * Read from otherKitAmount as a double, so fractional amounts are kept; getKitAmount returns
   * this stored value and does not derive it from itemQuantity.
   */
  @SerializedName("otherKitAmount")
  @Expose
  private double kitAmount;
  @SerializedName("MCBTransactionID")
  @Expose
  private String transactionId;
  @SerializedName("SaleDate")
  @Expose
  private String date;
  @SerializedName("KitDescription")
  @Expose
  private String kitDesc;

  public String getKitDesc() {
    return kitDesc;
  }

  public void setKitDesc(String kitDesc) {
    this.kitDesc = kitDesc;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getSchoolStoreSaleId() {
    return schoolStoreSaleId;
  }

  public void setSchoolStoreSaleId( int schoolStoreSaleId ) {
    this.schoolStoreSaleId = schoolStoreSaleId;
  }

  public int getPaymentModeId() {
    return paymentModeId;
  }

  public void setPaymentModeId( int paymentModeId ) {
    this.paymentModeId = paymentModeId;
  }

  public int getIsPurchased() {
    return isPurchased;
  }

  public void setIsPurchased( int isPurchased ) {
    this.isPurchased = isPurchased;
  }

  public int getAssignedLevel() {
    return assignedLevel;
  }

  public void setAssignedLevel( int assignedLevel ) {
    this.assignedLevel = assignedLevel;
  }

  public int getKitId() {
    return kitId;
  }

  public void setKitId( int kitId ) {
    this.kitId = kitId;
  }

  public String getKitName() {
    return kitName;
  }

  public void setKitName( String kitName ) {
    this.kitName = kitName;
  }

  public int getTotalItems() {
    return totalItems;
  }

  public void setTotalItems( int totalItems ) {
    this.totalItems = totalItems;
  }

  public int getItemQuantity() {
    return itemQuantity;
  }

  public void setItemQuantity( int itemQuantity ) {
    this.itemQuantity = itemQuantity;
  }

  public double getKitAmount() {
    return kitAmount;
  }

  public void setKitAmount( double kitAmount ) {
    this.kitAmount = kitAmount;
  }
}
