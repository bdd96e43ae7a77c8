/*
 * Receives three colour strings from Gson under bannerColor, topColor and textColor and returns
 * them unchanged through getters. It does no parsing, so callers must turn the strings into
 * colours and deal with a null one.
 */
package com.jalnetro.jalnetro.beans.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app's colours as the server sends them ("#RRGGBB"); a missing one keeps the default.
 */
public class AppCustomizationBean {

    @Expose
    @SerializedName("bannerColor")
    private String bannerColor;
    @Expose
    @SerializedName("topColor")
    private String topColor;
    @Expose
    @SerializedName("textColor")
    private String textColor;

    public String getBannerColor() {
        return bannerColor;
    }

    public String getTopColor() {
        return topColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
