/*
 * Holds one fee installment's state for a selection list: its name and due date, the detail rows
 * under it, whether it is picked, a freeze flag and the checkbox view that shows it. Nothing here
 * is read from JSON. Every value arrives through a setter, so an object built without them holds
 * null, false and 0.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeDueInstallmentModelClass {
    private String InstallmentName;
    private String DueDate1;
    private ArrayList<FeeDueDetailsModelClass> feeDuesDetails;
    /**
     * A view reference kept on the model. getCheckboxImg returns whatever the last setCheckboxImg
     * stored, or null before any call.
     */
    private ImageView checkboxImg;
    private boolean selected;
    private int freezeBit;

    public int getFreezeBit() {
        return freezeBit;
    }

    public void setFreezeBit(int freezeBit) {
        this.freezeBit = freezeBit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInstallmentName() {
        return InstallmentName;
    }

    public void setInstallmentName(String installmentName) {
        InstallmentName = installmentName;
    }

    public String getDueDate1() {
        return DueDate1;
    }

    public void setDueDate1(String dueDate1) {
        DueDate1 = dueDate1;
    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
        return feeDuesDetails;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getFeeDuesDetails.
     */
    public void setFeeDuesDetails(ArrayList<FeeDueDetailsModelClass> feeDuesDetails) {
        this.feeDuesDetails = feeDuesDetails;
    }

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }
}
