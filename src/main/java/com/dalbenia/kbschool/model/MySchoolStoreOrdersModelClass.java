/*
 * Holds one school store order as Gson reads it. The fields cover the sale id, receipt and
 * transaction ids, dates, kit details, money amounts, status, shipping, payment and delivery
 * address and contact. Every field has a getter and none has a setter, so an order is only ever
 * read and is never built in code.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MySchoolStoreOrdersModelClass {

    @SerializedName("SchoolStoreSaleId")
    @Expose
    private int schoolStoreSaleId;
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;
    /**
     * date and paidDate are unparsed strings; paidDate is null if the JSON leaves it out.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("PaidDate")
    @Expose
    private String paidDate;
    /**
     * academicYearId is an int here, so a missing key reads as 0.
     */
    @SerializedName("AcademicYearId")
    @Expose
    private int academicYearId;
    /**
     * The boolean field is named isKit and so is its getter; Gson matches it through
     * SerializedName, so the field name does not affect parsing.
     */
    @SerializedName("IsKit")
    @Expose
    private boolean isKit;
    @SerializedName("KitName")
    @Expose
    private String kitName;
    /**
     * saleTotal and deliveryCharges are separate doubles; nothing here adds them, so any grand
     * total is worked out by the caller.
     */
    @SerializedName("SaleTotal")
    @Expose
    private double saleTotal;
    @SerializedName("DeliveryCharges")
    @Expose
    private double deliveryCharges;
    @SerializedName("DeliveryChargesDisplayName")
    @Expose
    private String deliveryChargesDisplayName;
    /**
     * Order status comes both as a numeric id and as display text, and mcbOrderStatusId is a
     * further, separate status number; each is 0 when missing.
     */
    @SerializedName("OrderStatusId")
    @Expose
    private int orderStatusId;
    @SerializedName("OrderStatus")
    @Expose
    private String orderStatus;
    @SerializedName("McbOrderStatusId")
    @Expose
    private int mcbOrderStatusId;
    @SerializedName("Waybill")
    @Expose
    private String waybill;
    /**
     * Payment mode is likewise an int id alongside a display text.
     */
    @SerializedName("PaymentModeId")
    @Expose
    private int paymentModeId;
    @SerializedName("PaymentTypeText")
    @Expose
    private String paymentTypeText;
    /**
     * isCashDelivery defaults to false when the key is absent.
     */
    @SerializedName("IsCashDelivery")
    @Expose
    private boolean isCashDelivery;
    /**
     * Address and contact fields are plain strings copied from the JSON; address2 and waybill may
     * be null.
     */
    @SerializedName("AddressTitle")
    @Expose
    private String addressTitle;
    @SerializedName("SelectedLocality")
    @Expose
    private String selectedLocality;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDate() {
        return date;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public boolean isKit() {
        return isKit;
    }

    public String getKitName() {
        return kitName;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryChargesDisplayName() {
        return deliveryChargesDisplayName;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getMcbOrderStatusId() {
        return mcbOrderStatusId;
    }

    public String getWaybill() {
        return waybill;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public String getPaymentTypeText() {
        return paymentTypeText;
    }

    public boolean isCashDelivery() {
        return isCashDelivery;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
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
}
