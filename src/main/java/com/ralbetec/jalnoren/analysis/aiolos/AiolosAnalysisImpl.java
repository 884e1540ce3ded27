/*
 * Forwards tracking, identity, A/B test and lifecycle calls to the Aiolos singleton, with nearly
 * every method first checking AiolosHelper.enable(), which is true once AiolosHelper.aiolosInit
 * has started Aiolos and the code runs in the main process. When that check fails, void methods
 * return without reaching Aiolos and getters return a fallback that differs by method: "" for most
 * strings, null for getDeviceInitInfo, getAppUserType, getAiolosHeader and the A/B results, 0 for
 * getTimeStamp and false for isABTestNeedReportNew. Most event, track, module and view calls also
 * print their arguments through LogUtil.aiolos() after forwarding.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

import java.util.Map;

class AiolosAnalysisImpl implements IAiolosAnalysis {
  /**
   * Used as the first argument of every log line this class prints.
   */
  public static final String TAG="Aiolos";
  @Override
  public void startEvent(String eventId) {
    // Shared guard: before aiolosInit or outside the main process the call returns at once, so the
    // event is dropped rather than kept here for later.
    if (!AiolosHelper.enable())return;
      Aiolos.getInstance().startEvent(eventId);
      LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventId);
  }

  @Override
  public void startEvent(String eventId, String arg0) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startEvent(eventId, arg0);
    LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventId, arg0);
  }

  @Override
  public void startEvent(String eventID, String arg0, String arg1) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startEvent(eventID, arg0, arg1);
    LogUtil.aiolos().printBorder().log(TAG, "startEvent", eventID, arg0, arg1);
  }

  @Override
  public void endEvent(String eventID) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().endEvent(eventID);
    LogUtil.aiolos().printBorder().log(TAG, "endEvent", eventID);
  }

  @Override
  public void startTrack(String track, String msg) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startTrack(track, msg);
    LogUtil.aiolos().printBorder().log(TAG, "startTrack", track, msg);
  }

  @Override
  public void startTrack(String track, String msg, String arg) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startTrack(track, msg, arg);
    LogUtil.aiolos().printBorder().log(TAG, "startTrack", track, msg, arg);
  }

  @Override
  public void startTrack(String trackID, Map<String, String> params) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startTrack(trackID, params);
    LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, params);
  }

  @Override
  public void startTrack(String trackID, String trackName, Map<String, String> param) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().startTrack(trackID, trackName, param);
    LogUtil.aiolos().printBorder().log(TAG, "startTrack", trackID, trackName, param);
  }


  @Override
  public void setCS(String key, String type) {
    if (!AiolosHelper.enable())return;
    // TextUtils.isEmpty treats both null and "" as empty, so a missing key neither reaches Aiolos
    // nor is logged, while type is passed through unchecked.
    if (TextUtils.isEmpty(key))return;
      Aiolos.getInstance().setCS(key, type);
      LogUtil.aiolos().printBorder().log(TAG, "setCS", key, type);
  }


  @Override
  public void enterModule(String moduleName) {
    if (!AiolosHelper.enable())return;
    if (TextUtils.isEmpty(moduleName))return;
      Aiolos.getInstance().enterModule(moduleName);
      LogUtil.aiolos().printBorder().log(TAG, "enterModule", moduleName);
  }

  @Override
  public void exitModule(String moduleName) {
    if (!AiolosHelper.enable())return;
    if (TextUtils.isEmpty(moduleName))return;
      Aiolos.getInstance().exitModule(moduleName);
      LogUtil.aiolos().printBorder().log(TAG, "exitModule", moduleName);
  }

  @Override
  public void viewActivating(String key) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().viewActivating(key);
    LogUtil.aiolos().printBorder().log(TAG, "viewActivating", key);
  }

  @Override
  public void viewActivating(String key, String type) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().viewActivating(key, type);
    LogUtil.aiolos().printBorder().log(TAG, "viewActivating", key, type);
  }

  @Override
  public void initDevice() {
    if (!AiolosHelper.enable())return;
      Aiolos.getInstance().initDevice();
      LogUtil.aiolos().printBorder().log(TAG, "initDevice");
  }

  @Override
  public void setGoogleAppInstanceId(String agid) {
    if (!AiolosHelper.enable())return;
    // An empty or null id is ignored, so an earlier value set in Aiolos is not overwritten by a
    // blank one.
    if (TextUtils.isEmpty(agid))return;
      Aiolos.getInstance().setGoogleAppInstanceId(agid);
      LogUtil.aiolos().printBorder().log(TAG, "setGoogleAppInstanceId", agid);
  }

  @Override
  public void setHuaweiPromoteInfo(String key, String accountid, String promotetime) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().setHuaweiPromoteInfo(key, accountid, promotetime);
    LogUtil.aiolos().printBorder().log(TAG, "setHuaweiPromoteInfo", key, accountid, promotetime);
  }

  @Override
  public void setTofKey(String key, String value) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().setTofKey(key, value);
  }

  @Override
  public String getAaid() {
    // The disabled fallback here is an empty string, not null, so callers of the id getters can
    // use the result without a null check.
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getAaid();
  }

  @Override
  public String getVaid() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getVaid();
  }

  @Override
  public String getOpenID() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getOpenID();
  }

  @Override
  public String getSerial() {
    if (!AiolosHelper.enable())return "";
    // Device-bound getters pass the application context from BBHelper instead of taking one from
    // the caller.
    return Aiolos.getInstance().getSerial(BBHelper.getAppContext());
  }

  @Override
  public void setMsaData(String oaid, String msaid, String gaid) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().setMsaData(oaid, msaid, gaid);
  }

  @Override
  public void loginAction(String accountId) {
    if (!AiolosHelper.enable())return;
    // Account ids arrive as text: "12345" becomes 12345L, null or "" keep 0, and a non-numeric or
    // too large value such as "abc" or "99999999999999999999" throws NumberFormatException, which
    // is caught and printed, also leaving 0.
    long l = 0;
    try {
      if (!TextUtils.isEmpty(accountId)) {
        l = Long.parseLong(accountId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Whatever value results, 0 included, is sent to Aiolos and stored under
    // SP_AIOLOS_ANALYTICS_ACCOUNT, the key AiolosHelper.aiolosInit reads to seed the account id at
    // the next startup.
    Aiolos.getInstance().loginAction(l);
    CommonSpUtil.get().putLong(AiolosHelper.SP_AIOLOS_ANALYTICS_ACCOUNT, l);
  }

  @Override
  public void setTag(String key, String value) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().setTag(key, value);
  }

  @Override
  public String getAndroidid() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getAndroidid(BBHelper.getAppContext());
  }

  @Override
  public String getOaid() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getOaid();
  }

  @Override
  public void setOaid(String oaid) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().setOaid(oaid);
  }

  @Override
  public String getMac() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getMac(BBHelper.getAppContext());
  }

  @Override
  public String getImei() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getImei(BBHelper.getAppContext());
  }

  @Override
  public String getDeviceid() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getDeviceid(BBHelper.getAppContext());
  }

  @Override
  public String getDeviceInitInfo() {
    // Returns null when disabled, unlike the "" returned by the id getters above, so callers need
    // a null check here.
    if (!AiolosHelper.enable())return null;
    return Aiolos.getInstance().getDeviceInitInfo();
  }

  @Override
  public String getAppUserType() {
    if (!AiolosHelper.enable())return null;
    return Aiolos.getInstance().getAppUserType();
  }

  @Override
  public String getDeviceUserType() {
    if (!AiolosHelper.enable())return "";
    return Aiolos.getInstance().getDeviceUserType();
  }

  @Override
  public Map<String, String> getAiolosHeader() {
    if (!AiolosHelper.enable())return null;
    return Aiolos.getInstance().getAiolosHeader();
  }

  @Override
  public long getTimeStamp() {
    if (!AiolosHelper.enable())return 0;
    return Aiolos.getInstance().getTimeStamp();
  }

  /**
   * 请求并设置abtest的分组值
   *
   * @param abid  abtest表的id
   * @param clearCache 是否清除缓存
   */
  @Override
  public void requestABTest(final String abid, String clearCache) {
    // Forwards without consulting AiolosHelper.enable(), so the request goes to Aiolos even while
    // getABTestResult still returns null.
    Aiolos.getInstance().requestABTest(abid, clearCache);
  }

  @Override
  public String getABTestResult(String abid, String valueKey) {
    if (!AiolosHelper.enable())return null;
    return Aiolos.getInstance().getABTestResult(abid, valueKey);
  }

  @Override
  public void requestABTestNew(String abid, String clearCache) {
    Aiolos.getInstance().requestABTestNew(abid, clearCache);
  }

  @Override
  public String getABTestResultNew(String abid, String valueKey) {
    if (!AiolosHelper.enable())return null;
    return Aiolos.getInstance().getABTestResultNew(abid, valueKey);
  }

  @Override
  public boolean isABTestNeedReportNew(String abid, String valueKey) {
    if (!AiolosHelper.enable())return false;
    return Aiolos.getInstance().isABTestNeedReportNew(abid, valueKey);
  }

  @Override
  public void onCreate(String activity) {
    if (!AiolosHelper.enable())return;
    // The activity name is accepted but not forwarded for onCreate, onResume and onPause, whereas
    // onStart and onStop pass it on.
    Aiolos.getInstance().onCreate();
  }

  @Override
  public void onResume(String activity) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().onResume();
  }

  @Override
  public void onStop(String activity) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().onStop(activity);
  }

  @Override
  public void onPause(String activity) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().onPause();
  }

  @Override
  public void onStart(String activity) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().onStart(activity);
  }

  @Override
  public void onExit(OnExitListener exitListener) {
    // When disabled, the listener runs at once on the calling thread, so an exit flow waiting for
    // it still proceeds; a null listener is ignored in both branches.
    if (!AiolosHelper.enable()){
      if(exitListener!=null)exitListener.onExit();
      return;
    }
    // Otherwise the callback is adapted to Aiolos's IOnExitListener and runs only when Aiolos
    // calls it back.
    Aiolos.getInstance().onExit(new IOnExitListener() {
      @Override
      public void onExit() {
        if(exitListener!=null)exitListener.onExit();
      }
    });
  }

  @Override
  public void calculateEvent(String eventId) {
    if (!AiolosHelper.enable())return;
    // The calculateEvent overloads forward without logging, unlike the recordEvent overloads
    // below.
    Aiolos.getInstance().calculateEvent(eventId);
  }

  @Override
  public void calculateEvent(String eventID, String arg0) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().calculateEvent(eventID, arg0);
  }

  @Override
  public void calculateEvent(String eventID, String arg1, String args) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().calculateEvent(eventID, arg1, args);
  }


  @Override
  public void recordEvent(String eventId) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().recordEvent(eventId);
    LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventId);
  }

  @Override
  public void recordEvent(String eventID, String param) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().recordEvent(eventID, param);
    LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventID, param);
  }

  @Override
  public void recordEvent(String eventID, String param, String logItem) {
    if (!AiolosHelper.enable())return;
    Aiolos.getInstance().recordEvent(eventID, param, logItem);
    LogUtil.aiolos().printBorder().log(TAG, "recordEvent", eventID, param, logItem);
  }


  /**
   * Created once when the class loads and shared through getInstance; it has no instance fields,
   * so all tracking state lives inside Aiolos.
   */
  static AiolosAnalysisImpl instance = new AiolosAnalysisImpl();
  public static AiolosAnalysisImpl getInstance(){return instance;}
}
