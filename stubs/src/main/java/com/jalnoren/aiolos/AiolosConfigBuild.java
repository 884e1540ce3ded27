/*
 * Stand-in for the Aiolos SDK's start-up settings (com.jalnoren.aiolos.AiolosConfigBuild), the maker's
 * analytics library, which no registry serves. It only keeps the values it is handed; Aiolos reads them.
 */
package com.jalnoren.aiolos;

public class AiolosConfigBuild {
    String appKey;
    String channel;
    String platform;
    String platform2;
    String projectID;
    String productID;
    boolean lifeCycleFromApp;
    long accountId;
    boolean enableToInit = true;
    int eventArgLength;
    boolean disableAntiDebug;
    boolean allowToCollectAndroidId = true;
    boolean allowToCollectGoogleAdId = true;
    String deviceType;
    int clearEventDataSize;
    boolean debug;

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setChannel(String channel) { this.channel = channel; }

    public void setPlatform(String platform) { this.platform = platform; }

    public void setPlatform2(String platform2) { this.platform2 = platform2; }

    public void setProjectID(String projectID) { this.projectID = projectID; }

    public void setProductID(String productID) { this.productID = productID; }

    public void setLifeCycleFromApp(boolean lifeCycleFromApp) { this.lifeCycleFromApp = lifeCycleFromApp; }

    public void setAccountId(long accountId) { this.accountId = accountId; }

    public void setEnableToInit(boolean enableToInit) { this.enableToInit = enableToInit; }

    public void setEventArgLength(int eventArgLength) { this.eventArgLength = eventArgLength; }

    public void setDisableAntiDebug(boolean disableAntiDebug) { this.disableAntiDebug = disableAntiDebug; }

    public void setAllowToCollectAndroidId(boolean allow) { this.allowToCollectAndroidId = allow; }

    public void setAllowToCollectGoogleAdId(boolean allow) { this.allowToCollectGoogleAdId = allow; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public void setClearEventDataSize(int clearEventDataSize) { this.clearEventDataSize = clearEventDataSize; }

    public void setDebug(boolean debug) { this.debug = debug; }
}
