/*
 * Declares the analytics service contract. It covers page lifecycle callbacks that take a page
 * name, A/B test lookups and requests in plain and New variants, and getters and setters for
 * device identifiers. It also has three calculateEvent overloads that add a param and then a
 * value, plus login, tagging and header access. onExit takes an OnExitListener, whose single
 * no-argument method is the callback for that exit request.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

public interface IAiolosAnalysis extends IBaseAiolosAnalysis {

    void onCreate(String page);

    void onStart(String page);

    void onResume(String page);

    void onPause(String page);

    void onStop(String page);

    String getABTestResult(String key, String value);

    String getABTestResultNew(String key, String value);

    void requestABTest(String key, String value);

    void requestABTestNew(String key, String value);

    boolean isABTestNeedReportNew(String key, String value);

    String getImei();

    String getAndroidid();

    String getOaid();

    String getVaid();

    String getAaid();

    String getDeviceid();

    String getSerial();

    void setMsaData(String oaid, String vaid, String aaid);

    void setHuaweiPromoteInfo(String value1, String value2, String value3);

    void setGoogleAppInstanceId(String appInstanceId);

    void setOaid(String oaid);

    void calculateEvent(String event, String param, String value);

    void calculateEvent(String event, String param);

    void calculateEvent(String event);

    void initDevice();

    long getTimeStamp();

    String getOpenID();

    String getMac();

    String getDeviceInitInfo();

    void loginAction(String value);

    String getDeviceUserType();

    String getAppUserType();

    void setTag(String key, String value);

    /**
     * The listener type is the nested OnExitListener declared below, written here with its fully
     * qualified name.
     */
    void onExit(com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis.OnExitListener listener);

    void setTofKey(String key, String value);

    Map<String, String> getAiolosHeader();

    public interface OnExitListener {

        void onExit();
    }
}
