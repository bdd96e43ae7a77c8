/*
 * Builds a set of three contact flags that Gson writes under the keys sms, email and push. All
 * three are fixed in the constructor, and the class has no setters or getters.
 */
package com.jalnetro.jalnetro.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The channels the user agreed to be contacted on.
 */
public class OptInOptionBean {

    @Expose
    @SerializedName("sms")
    private boolean sms;
    @Expose
    @SerializedName("email")
    private boolean email;
    @Expose
    @SerializedName("push")
    private boolean push;

    public OptInOptionBean(boolean sms, boolean email, boolean push) {
        this.sms = sms;
        this.email = email;
        this.push = push;
    }
}
