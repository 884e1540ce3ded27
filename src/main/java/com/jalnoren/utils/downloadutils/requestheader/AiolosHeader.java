/*
 * Holds a flat set of string fields describing an app and its device, mapped to JSON by Gson
 * through the @SerializedName keys; fields without the annotation use their own names as keys.
 * Setters store values as given, null included, while every getter turns a null field into an
 * empty string. Gson reads the fields directly, not the getters, so a serialized header leaves
 * null fields out by default rather than writing empty strings.
 */
package com.jalnoren.utils.downloadutils.requestheader;

import com.google.gson.annotations.SerializedName;

public class AiolosHeader {

    /**
     * The JSON key is fixed by the annotation, so renaming the Java field leaves the wire format
     * unchanged as long as the annotation stays.
     */
    @SerializedName("aiolosdeviceid")
    private String aiolosDeviceId;
    /**
     * No annotation, so the JSON key is the field name itself; renaming this field, or screen,
     * net, imei, mac or oaid, changes the expected JSON.
     */
    private String ver;
    @SerializedName("appid")
    private String appId;
    @SerializedName("appkey")
    private String appKey;
    private String channel;
    @SerializedName("aiolosplatform")
    private String aiolosPlatform;
    @SerializedName("androidid")
    private String androidId;
    @SerializedName("os_ver")
    private String osVer;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_lang")
    private String deviceLang;
    private String screen;
    private String net;
    /**
     * The key keeps the mixed-case spelling HeadVerID while the field and its accessors use
     * headVerid.
     */
    @SerializedName("HeadVerID")
    private String headVerid;
    private String imei;
    private String mac;
    private String oaid;

    /**
     * A header deserialized from JSON lacking this key returns "" here rather than null, so
     * callers cannot tell an absent key from an empty value.
     */
    public String getAiolosDeviceId() {
        return aiolosDeviceId == null ? "" : aiolosDeviceId;
    }

    public String getAiolosPlatform() {
        return aiolosPlatform == null ? "" : aiolosPlatform;
    }

    public String getAndroidId() {
        return androidId == null ? "" : androidId;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public String getDeviceLang() {
        return deviceLang == null ? "" : deviceLang;
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    public String getHeadVerid() {
        return headVerid == null ? "" : headVerid;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getNet() {
        return net == null ? "" : net;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public String getOsVer() {
        return osVer == null ? "" : osVer;
    }

    public String getScreen() {
        return screen == null ? "" : screen;
    }

    public String getVer() {
        return ver == null ? "" : ver;
    }

    /**
     * Null is stored as is; only the getter masks it.
     */
    public void setAiolosDeviceId(String aiolosDeviceId) {
        this.aiolosDeviceId = aiolosDeviceId;
    }

    public void setAiolosPlatform(String aiolosPlatform) {
        this.aiolosPlatform = aiolosPlatform;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setHeadVerid(String headVerid) {
        this.headVerid = headVerid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

}
