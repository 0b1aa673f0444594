/*
 * Five boolean flags that Gson reads from the keys named in each @SerializedName, each exposed by
 * a read-only getter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreKitDisplaySettingsModel
{
    /**
     * A key absent from the JSON leaves its flag at false, the Java default, so a missing setting
     * switches the matching option off.
     */
    @Expose
    @SerializedName("IsUniformCatWiseSale")
    private boolean isUniformCatWiseSale;

    @Expose
    @SerializedName("IsBooksCatWiseSale")
    private boolean isBooksCatWiseSale;

    @Expose
    @SerializedName("ShowMRP")
    private boolean showMRP;

    @Expose
    @SerializedName("ShowItemPrice")
    private boolean showItemPrice;

    @Expose
    @SerializedName("ShowGST")
    private boolean showGST;

    public boolean isUniformCatWiseSale ()
    {
        return isUniformCatWiseSale;
    }

    public boolean isBooksCatWiseSale ()
    {
        return isBooksCatWiseSale;
    }

    public boolean isShowMRP ()
    {
        return showMRP;
    }

    public boolean isShowItemPrice ()
    {
        return showItemPrice;
    }

    public boolean isShowGST ()
    {
        return showGST;
    }
}
