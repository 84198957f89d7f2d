/*
 * Carries the device readings that DeviceApi.init sends to the U8 server's device registration,
 * one request parameter per field under the same name. Plain get/set pairs with no checks; unset
 * text fields stay null.
 */
package com.u8.sdk.analytics;

/**
 * The device details that UDAgent registers with the U8 server.
 */
public class UDevice {

    private String deviceID;
    private String deviceType;
    private String osVersion;
    /**
     * Held as text, while GUtils reports screen sizes as int pixels.
     */
    private String screenWidth;
    private String screenHeight;
    private String language;
    /**
     * The only int field: DeviceApi sends it as a decimal string, so an unset value goes out as
     * "0" rather than empty.
     */
    private int osType;
    private String oaid;
    private String imei;
    private String androidID;
    private String mac;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidID() {
        return androidID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
