/*
 * Mutable holder for a sale id, a payment id, a payment mode id, a fee account id, a vendor id and
 * name, a sale total and a list of category entries. It has no Gson annotations and no logic, so
 * every value comes from callers through the setters. Until a setter runs, the ints read 0, the
 * total reads 0.0, and the name and list read null.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

public class SchoolStoreItemsVendorsModelClass
{
    private int paymentModeId, schoolStoreSaleId, schoolStorePaymentId;
    private double totalSaleAmount;
    private int feeAccountId, vendorId;
    private String vendorName;
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats;

    public int getPaymentModeId ()
    {
        return paymentModeId;
    }

    public void setPaymentModeId (int paymentModeId)
    {
        this.paymentModeId = paymentModeId;
    }

    public int getSchoolStoreSaleId ()
    {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId (int schoolStoreSaleId)
    {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId ()
    {
        return schoolStorePaymentId;
    }

    public void setSchoolStorePaymentId (int schoolStorePaymentId)
    {
        this.schoolStorePaymentId = schoolStorePaymentId;
    }

    /**
     * The total is a double, so sums of amounts can carry binary rounding error.
     */
    public double getTotalSaleAmount ()
    {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount (double totalSaleAmount)
    {
        this.totalSaleAmount = totalSaleAmount;
    }

    public int getFeeAccountId ()
    {
        return feeAccountId;
    }

    public void setFeeAccountId (int feeAccountId)
    {
        this.feeAccountId = feeAccountId;
    }

    public int getVendorId ()
    {
        return vendorId;
    }

    public void setVendorId (int vendorId)
    {
        this.vendorId = vendorId;
    }

    public String getVendorName ()
    {
        return vendorName;
    }

    public void setVendorName (String vendorName)
    {
        this.vendorName = vendorName;
    }

    public ArrayList<SchoolStoreItemsVendorCatsModelClass> getSchoolStoreItemVendorCats ()
    {
        return schoolStoreItemVendorCats;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getSchoolStoreItemVendorCats.
     */
    public void setSchoolStoreItemVendorCats (ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats)
    {
        this.schoolStoreItemVendorCats = schoolStoreItemVendorCats;
    }

}
