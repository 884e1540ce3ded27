/*
 * Stand-in for the Aiolos SDK (com.jalnoren.aiolos.Aiolos): the maker's analytics, A/B test and device id
 * service, which no registry serves. A plain stand-in: it keeps what it is handed (the start-up settings,
 * events, tracks, tags, ids, the account id) and answers from that. It gives no A/B group unless one was
 * set, reads no hardware ids, and calls nothing outside the process.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.provider.Settings;

import com.jalnoren.aiolos.interfaces.IOnExitListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Aiolos {
    private static final Aiolos instance = new Aiolos();

    private AiolosConfigBuild config;
    private long accountId;
    private long registerTime;
    private String deviceId = "";
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> abResults = new HashMap<>();

    public static Aiolos getInstance() {
        return instance;
    }

    /** Starts the service with the settings it is handed; nothing is kept before, or when init is off. */
    public synchronized void startup(AiolosConfigBuild build) {
        if (build == null || !build.enableToInit) {
            return;
        }
        config = build;
        accountId = build.accountId;
        if (registerTime == 0) {
            registerTime = System.currentTimeMillis();
            deviceId = UUID.randomUUID().toString();
        }
    }

    private boolean started() {
        return config != null;
    }

    private void keep(String kind, Object... args) {
        if (!started()) {
            return;
        }
        StringBuilder sb = new StringBuilder(kind);
        for (Object a : args) {
            sb.append('|').append(a);
        }
        events.add(sb.toString());
    }

    /** What the service was handed since start-up, one "kind|arg|arg" line per call (to read in tests). */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** Plays the server's A/B answer for (abid, valueKey): the JSON the SDK would hand back. */
    public synchronized void setABTestResult(String abid, String valueKey, String json) {
        abResults.put(abid + "|" + valueKey, json);
    }

    public void recordEvent(String eventId) { keep("recordEvent", eventId); }

    public void recordEvent(String eventId, String param) { keep("recordEvent", eventId, param); }

    public void recordEvent(String eventId, String param, String value) { keep("recordEvent", eventId, param, value); }

    public void calculateEvent(String eventId) { keep("calculateEvent", eventId); }

    public void calculateEvent(String eventId, String param) { keep("calculateEvent", eventId, param); }

    public void calculateEvent(String eventId, String param, String value) { keep("calculateEvent", eventId, param, value); }

    public void startEvent(String eventId) { keep("startEvent", eventId); }

    public void startEvent(String eventId, String arg0) { keep("startEvent", eventId, arg0); }

    public void startEvent(String eventId, String arg0, String arg1) { keep("startEvent", eventId, arg0, arg1); }

    public void endEvent(String eventId) { keep("endEvent", eventId); }

    public void startTrack(String track, String msg) { keep("startTrack", track, msg); }

    public void startTrack(String track, String msg, String arg) { keep("startTrack", track, msg, arg); }

    public void startTrack(String track, Map<String, String> params) { keep("startTrack", track, params); }

    public void startTrack(String track, String name, Map<String, String> params) { keep("startTrack", track, name, params); }

    public void setCS(String key, String type) { keep("setCS", key, type); }

    public void enterModule(String moduleName) { keep("enterModule", moduleName); }

    public void exitModule(String moduleName) { keep("exitModule", moduleName); }

    public void viewActivating(String key) { keep("viewActivating", key); }

    public void viewActivating(String key, String type) { keep("viewActivating", key, type); }

    public void setTag(String key, String value) { keep("setTag", key, value); }

    public void setTofKey(String key, String value) { keep("setTofKey", key, value); }

    public void setGoogleAppInstanceId(String id) { keep("setGoogleAppInstanceId", id); }

    public void setHuaweiPromoteInfo(String key, String accountId, String time) { keep("setHuaweiPromoteInfo", key, accountId, time); }

    public void initDevice() { keep("initDevice"); }

    public synchronized void loginAction(long accountId) {
        this.accountId = accountId;
        keep("loginAction", accountId);
    }

    public void setOaid(String oaid) { this.oaid = oaid == null ? "" : oaid; }

    public void setMsaData(String oaid, String vaid, String aaid) {
        setOaid(oaid);
        this.vaid = vaid == null ? "" : vaid;
        this.aaid = aaid == null ? "" : aaid;
    }

    public String getOaid() { return oaid; }

    public String getVaid() { return vaid; }

    public String getAaid() { return aaid; }

    public String getOpenID() { return ""; }

    public String getSerial(Context context) { return ""; }

    public String getMac(Context context) { return ""; }

    public String getImei(Context context) { return ""; }

    public String getDeviceid(Context context) { return deviceId; }

    public String getAndroidid(Context context) {
        if (!started() || !config.allowToCollectAndroidId || context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's registration times (ms) as the service would report them; null before start-up. */
    public String getDeviceInitInfo() {
        if (!started()) {
            return null;
        }
        return "{\"deviceRegister\":\"" + registerTime + "\",\"globalRegister\":\"" + registerTime + "\"}";
    }

    /** Registered at this start-up, so a new user ("1"); empty before start-up. */
    public String getAppUserType() { return started() ? "1" : ""; }

    public String getDeviceUserType() { return started() ? "1" : ""; }

    public Map<String, String> getAiolosHeader() {
        Map<String, String> header = new HashMap<>();
        if (started()) {
            header.put("appkey", config.appKey);
            header.put("channel", config.channel);
            header.put("aiolosplatform", config.platform);
            header.put("aiolosdeviceid", deviceId);
            header.put("oaid", oaid);
        }
        return header;
    }

    public long getTimeStamp() { return System.currentTimeMillis(); }

    /** Asks for the A/B group; a clearCache of "1"/"true" forgets the group kept so far. */
    public synchronized void requestABTest(String abid, String clearCache) {
        if ("1".equals(clearCache) || "true".equals(clearCache)) {
            for (String key : new ArrayList<>(abResults.keySet())) {
                if (key.startsWith(abid + "|")) {
                    abResults.remove(key);
                }
            }
        }
        keep("requestABTest", abid, clearCache);
    }

    public void requestABTestNew(String abid, String valueKey) { keep("requestABTestNew", abid, valueKey); }

    public synchronized String getABTestResult(String abid, String valueKey) {
        return abResults.get(abid + "|" + valueKey);
    }

    public String getABTestResultNew(String abid, String valueKey) {
        return getABTestResult(abid, valueKey);
    }

    /** A group whose status is "1" (newly matched) is to be reported. */
    public boolean isABTestNeedReportNew(String abid, String valueKey) {
        String json = getABTestResult(abid, valueKey);
        try {
            return json != null && "1".equals(new JSONObject(json).optString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    public void onCreate() { keep("onCreate"); }

    public void onResume() { keep("onResume"); }

    public void onPause() { keep("onPause"); }

    public void onStart(String page) { keep("onStart", page); }

    public void onStop(String page) { keep("onStop", page); }

    /** Nothing to flush: tells the listener at once. */
    public void onExit(IOnExitListener listener) {
        keep("onExit");
        if (listener != null) {
            listener.onExit();
        }
    }
}
