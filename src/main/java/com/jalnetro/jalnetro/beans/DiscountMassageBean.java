/*
 * A Serializable holder for one discount message string, read and written only through its getter
 * and setter.
 */
package com.jalnetro.jalnetro.beans;

import java.io.Serializable;

public class DiscountMassageBean implements Serializable {

    private String discountMassage;

    public String getDiscountMassage() {
        return discountMassage;
    }

    public void setDiscountMassage(String discountMassage) {
        this.discountMassage = discountMassage;
    }
}
