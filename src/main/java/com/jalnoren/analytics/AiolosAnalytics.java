/*
 * Wraps the statistics module behind a single shared instance so game and native code can send
 * events, timed events, tracks, tags, A/B test requests and device-id lookups from one place.
 * Plain events always go through AiolosAnalysisManager and are also echoed to the debug-console
 * log. Every other call first looks up the registered analysis module and does nothing while none
 * is registered. Getters then fall back to an empty string or false, so callers never have to
 * check for null.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Aiolos 统计封装：事件、计时事件、轨迹、标签、A/B 测试、设备 id、登录。
 * <p>
 * 事件经 AiolosAnalysisManager(带事件缓存的 tag/msg)发出，其余交给已注册的 aiolosAnalysis 模块；
 * 模块未注册(Aiolos 未启动)时不做任何事，取值返回空串/null/false。
 */
public class AiolosAnalytics {
    /**
     * Created eagerly when the class loads, so get() needs no locking and always returns the same
     * object.
     */
    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    /**
     * The module is looked up again on every call rather than cached, so a module registered after
     * this singleton was created is still picked up.
     */
    private IAiolosAnalysis aiolos() {
        return AnalysisHelper.getAiolosAnalysis();
    }

    //********************************** 事件 **********************************

    public void recordEvent(String eventId) {
        // Sent through the manager whether or not the module is registered, unlike the calls
        // below.
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
        com.jalnoren.utils.BBLogUtil.aiolos(eventId); // 调试台统计日志
    }

    public void recordEvent(String eventId, String tag) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, tag);
        com.jalnoren.utils.BBLogUtil.aiolos(eventId, tag); // 调试台统计日志
    }

    public void recordEvent(String eventId, String tag, String msg) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, tag, msg);
        com.jalnoren.utils.BBLogUtil.aiolos(eventId, tag, msg); // 调试台统计日志
    }

    /** 开始一个计时事件 */
    public void startEvent(String eventId) {
        if (aiolos() != null) aiolos().startEvent(eventId);
    }

    public void startEvent(String eventId, String arg0) {
        if (aiolos() != null) aiolos().startEvent(eventId, arg0);
    }

    public void startEvent(String eventId, String arg0, String arg1) {
        if (aiolos() != null) aiolos().startEvent(eventId, arg0, arg1);
    }

    /** 结束计时事件，前提是调用过 startEvent */
    public void endEvent(String eventId) {
        if (aiolos() != null) aiolos().endEvent(eventId);
    }

    /** 自定义轨迹，params 为事件属性 */
    public void startTrack(String trackId, Map<String, String> params) {
        if (aiolos() != null) aiolos().startTrack(trackId, params);
    }

    public void startTrack(String trackId, String trackName, Map<String, String> params) {
        if (aiolos() != null) aiolos().startTrack(trackId, trackName, params);
    }

    /** 同 startTrack，属性为 json 字典；json 不是字典时不上报 */
    public void startTrackMap(String trackId, String json) {
        Map<String, String> params = jsonToMap(json);
        // Nothing is reported when the json is empty, malformed or not an object, because
        // jsonToMap returns null in those cases.
        if (params != null) startTrack(trackId, params);
    }

    public void startTrackMap(String trackId, String trackName, String json) {
        Map<String, String> params = jsonToMap(json);
        if (params != null) startTrack(trackId, trackName, params);
    }

    /** 界面激活 */
    public void viewActivating(String key) {
        if (aiolos() != null) aiolos().viewActivating(key);
    }

    public void viewActivating(String key, String type) {
        if (aiolos() != null) aiolos().viewActivating(key, type);
    }

    /** 记录游戏当前所在的屏幕(及动画)，崩溃时随崩溃信息上报(Aiolos setCS) */
    public void cppCrashPath(String screenName) {
        // An empty sprite name is passed, so only the screen is recorded.
        cppCrashPath(screenName, "");
    }

    public void cppCrashPath(String screenName, String spriteName) {
        if (aiolos() != null) aiolos().setCS(screenName, spriteName);
    }

    /** u3d 层抛出的异常，作为轨迹 caughtU3dError 上报 */
    public void caughtU3dError(String error) {
        // Uses the two-argument startTrack form, with the error text in the second argument.
        if (aiolos() != null) aiolos().startTrack("caughtU3dError", error);
    }

    /** Lua 层抛出的异常，作为轨迹 caughtLuaError 上报 */
    public void caughtLuaError(String error) {
        if (aiolos() != null) aiolos().startTrack("caughtLuaError", error);
    }

    //********************************** 标签与账号 **********************************

    public void setTag(String key, String value) {
        if (aiolos() != null) aiolos().setTag(key, value);
    }

    /** 推送等第三方 token，如 ("fcm", token) */
    public void setTofKey(String key, String value) {
        if (aiolos() != null) aiolos().setTofKey(key, value);
    }

    /** 用户登录，账号 id 记下供下次启动 */
    public void loginAction(String accountId) {
        if (aiolos() != null) aiolos().loginAction(accountId);
    }

    /** 记下账号 id，下次启动 Aiolos 时带上；不是数字的 id 不记 */
    public void setAccountId(String accountId) {
        // Long.parseLong throws on null, on text with spaces and on anything that is not a whole
        // number, and the catch swallows it. For example, "12345" is stored as 12345L, while "abc"
        // or " 12" leaves the stored value unchanged.
        try {
            CommonSpUtil.get().putLong(AiolosHelper.SP_AIOLOS_ANALYTICS_ACCOUNT, Long.parseLong(accountId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //********************************** A/B 测试 **********************************

    public void requestABTest(String testKey, String testVar) {
        if (aiolos() != null) aiolos().requestABTest(testKey, testVar);
    }

    /** 分组结果(json)，无分组时为空串 */
    public String getABTestResult(String testKey, String testVar) {
        // A missing module and a null result are both turned into "", so callers can test with
        // isEmpty().
        String result = aiolos() == null ? null : aiolos().getABTestResult(testKey, testVar);
        return result == null ? "" : result;
    }

    public void requestABTestNew(String testKey, String testVar) {
        if (aiolos() != null) aiolos().requestABTestNew(testKey, testVar);
    }

    /** 分组结果(json)，无分组时为空串 */
    public String getABTestResultNew(String testKey, String testVar) {
        String result = aiolos() == null ? null : aiolos().getABTestResultNew(testKey, testVar);
        return result == null ? "" : result;
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        // Short-circuits to false when no module is registered, and asks the module's "New"
        // variant of the check otherwise.
        return aiolos() != null && aiolos().isABTestNeedReportNew(testKey, testVar);
    }

    //********************************** 设备信息 **********************************

    public String getAndroidId(Context context) {
        return aiolos() == null ? "" : aiolos().getAndroidid();
    }

    public String getDeviceid(Context context) {
        return aiolos() == null ? "" : aiolos().getDeviceid();
    }

    public String getAiolosImei() {
        return aiolos() == null ? "" : aiolos().getImei();
    }

    public String getAiolosMac() {
        return aiolos() == null ? "" : aiolos().getMac();
    }

    public String getOaid() {
        return aiolos() == null ? "" : aiolos().getOaid();
    }

    /** 设备初始化信息(json)，无则空串 */
    public String getDevInitData() {
        // Read from the manager, not the module, so it is not gated on module registration.
        String info = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
        return info == null ? "" : info;
    }

    /**
     * Every value is converted with optString, so {"a":1,"b":true} becomes {"a":"1","b":"true"},
     * and a nested object becomes its JSON text. Returns null for empty input, for malformed text
     * and for JSON that is not an object (such as an array), because the JSONObject constructor
     * throws in the last two cases.
     */
    private static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
