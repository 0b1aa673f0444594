/*
 * Pairs an int value with a label, and toString returns that label, so a list of these displays
 * the labels.
 */
package com.dalbenia.kbschool.model;

@SuppressWarnings("unused")

public class FeeDetailsTypeModelClass {
    /**
     * Defaults to 0 until set.
     */
    int value;
    String feeDetailsType;

    @Override
    public String toString() {
        return feeDetailsType;
    }

    public String getFeeDetailsType() {
        return feeDetailsType;
    }

    public void setFeeDetailsType(String feeDetailsType) {
        this.feeDetailsType = feeDetailsType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
