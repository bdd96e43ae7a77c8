/*
 * User data for requests, with JSON keys set by Gson annotations. Every instance starts with
 * platform 1, platformInfo taken from Util.getDevInfo(), and empty strings for the text fields.
 * The constructors then overwrite some of these: one sets only the device token, the other the
 * profile fields and opt-in options. address2 and optInOptions have no default and stay null
 * unless given.
 */
package com.jalnetro.jalnetro.beans.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalnetro.jalnetro.beans.OptInOptionBean;
import com.jalnetro.jalnetro.other.Util;

public class UserBean {

  @Expose
  @SerializedName("platform")
  private int platform = 1;
  /**
   * Field initializers run before every constructor body, so each new bean calls Util.getDevInfo()
   * once, whichever constructor is used.
   */
  @Expose
  @SerializedName("platformInfo")
  private String platformInfo = Util.getDevInfo().toString();
  @Expose
  @SerializedName("name")
  private String name = "";
  @Expose
  @SerializedName("zipCode")
  private String zipCode = "";
  @Expose
  @SerializedName("address")
  private String address = "";
  @Expose
  @SerializedName("phone")
  private String phone = "";
  /**
   * Starts as an empty string rather than null. Under Gson's default settings it is still written
   * to the JSON as "", while null fields are left out.
   */
  @Expose
  @SerializedName("androidDeviceToken")
  private String androidDeviceToken = "";
  @Expose
  @SerializedName("logoutDeviceToken")
  private String logoutDeviceToken = "";
  /**
   * Null by default. With Gson's default settings it is then omitted from the JSON, unlike the ""
   * fields above.
   */
  @Expose
  @SerializedName("address2")
  private String address2;
  @Expose
  @SerializedName("optInOptions")
  private OptInOptionBean optInOptions;

  public UserBean() {}
  /**
   * Only the device token changes. Name, address, phone and zip code keep their "" defaults.
   */
  public UserBean(String androidDeviceToken) {
    this.androidDeviceToken=androidDeviceToken;
  }
  /**
   * Arguments replace the "" defaults exactly as passed, null included. androidDeviceToken and
   * logoutDeviceToken stay "".
   */
  public UserBean(String name, String zipCode, String address, String address2, String phone,
      OptInOptionBean optInOptionBean) {
    this.name = name;
    this.zipCode = zipCode;
    this.address = address;
    this.address2 = address2;
    this.phone = phone;
    this.optInOptions = optInOptionBean;
  }

  public int getPlatform() {
    return platform;
  }

  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public String getPlatformInfo() {
    return platformInfo;
  }

  public void setPlatformInfo(String platformInfo) {
    this.platformInfo = platformInfo;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAddress2() {
    return address2;
  }

  public void setAddress2(String address2) {
    this.address2 = address2;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getAndroidDeviceToken() {
    return androidDeviceToken;
  }

  public void setAndroidDeviceToken(String androidDeviceToken) {
    this.androidDeviceToken = androidDeviceToken;
  }

  public String getLogoutDeviceToken() {
    return logoutDeviceToken;
  }

  public void setLogoutDeviceToken(String logoutDeviceToken) {
    this.logoutDeviceToken = logoutDeviceToken;
  }

  public OptInOptionBean getOptInOptions() {
    return optInOptions;
  }

  public void setOptInOptions(OptInOptionBean optInOptions) {
    this.optInOptions = optInOptions;
  }
}
