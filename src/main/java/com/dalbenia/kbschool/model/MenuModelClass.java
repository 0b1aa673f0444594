/*
 * Represents one mobile-app menu entry with its id, name, title, two icon URLs and three separate
 * target URLs (redirect, web view and in-app redirect). Gson fills it from server JSON, but unlike
 * most models here it also has a setter for every field, so code can build or change an entry by
 * hand. A hand-built entry starts with menuId 0 and every string null until it is set.
 * ModuleModelClass holds a list of these under its data key.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuModelClass {

    @SerializedName("MobileAppMenuID")
    @Expose
    private int menuId;
    @SerializedName("MenuName")
    @Expose
    private String menuName;
    @SerializedName("MenuTitle")
    @Expose
    private String menuTitle;
    /**
     * RedirectURL, WebViewURL and InAppRedirectURL are independent keys, and any of them may be
     * null. Nothing in this class decides which one applies.
     */
    @SerializedName("RedirectURL")
    @Expose
    private String redirectURL;
    @SerializedName("WebViewURL")
    @Expose
    private String webViewURL;
    @SerializedName("FavouriteIconURL")
    @Expose
    private String favouriteIconURL;
    @SerializedName("IconURL")
    @Expose
    private String iconURL;

    @SerializedName("InAppRedirectURL")
    @Expose
    private String inAppRedirectURL;

    public String getInAppRedirectURL() {
        return inAppRedirectURL;
    }

    public void setInAppRedirectURL(String inAppRedirectURL) {
        this.inAppRedirectURL = inAppRedirectURL;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setWebViewURL(String webViewURL) {
        this.webViewURL = webViewURL;
    }

    public void setFavouriteIconURL(String favouriteIconURL) {
        this.favouriteIconURL = favouriteIconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getWebViewURL() {
        return webViewURL;
    }

    public String getFavouriteIconURL() {
        return favouriteIconURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public int getMenuId() {
        return menuId;
    }
}
