/*
 * Wraps the Firebase Analytics client. init registers a module with ModuleManager, and initSDK
 * creates the client and marks it ready. afterSDKInit, in the main process only, logs the
 * instance-id token in debug mode and forwards the app instance id to AiolosAnalysisManager.
 * sendEvent normalises its arguments into a Firebase event name plus label parameters and logs it.
 * The client and flags are static and shared by all callers.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.analysis.constants.Constant;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.utils.PinyinUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class FirebaseHelper {

  public static final String TAG = "FirebaseAnalysis";

  /**
   * Null until initSDK succeeds; sendEvent and logToken do nothing while it is null.
   */
  static FirebaseAnalytics mFirebaseAnalytics;

  static boolean debug = BBHelper.isDebug();
  /**
   * Set only after FirebaseAnalytics.getInstance returns without throwing; enable also requires
   * the main process.
   */
  static boolean hasInit = false;

  static final FirebaseModule module = new FirebaseModule();

  public static void init() {
    // 添加 module
    try {
      // A repeated registration throws ModuleExistException, which is printed and ignored.
      ModuleManager.addModule(Constant.MODULE_ANALYSIS_FIREBASE, module);
    } catch (ModuleExistException e) {
      e.printStackTrace();
    }
  }

  public static boolean enable() {
    return hasInit && BBHelper.isMainProcess();
  }

  public static void setDebug(boolean tag) {
    debug = tag;
  }

  public static void initSDK() {
    try {
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(BBHelper.getAppContext());
      hasInit = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run after initSDK because it reads the client; the app instance id arrives
   * asynchronously, and setGoogleAppInstanceId runs later, on success only.
   */
  public static void afterSDKInit() {
    try {
      if (BBHelper.isMainProcess()) {
        logToken();
        mFirebaseAnalytics
            .getAppInstanceId()
            .addOnSuccessListener(
                new OnSuccessListener<String>() {
                  @Override
                  public void onSuccess(String s) {
                    AiolosAnalysisManager.getInstance().setGoogleAppInstanceId(s);
                  }
                });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 打印 Firebase Token，仅在 debug 开启时打印
  private static void logToken() {
    if (mFirebaseAnalytics == null) {
      return;
    }
    // debug starts from BBHelper.isDebug and can be changed by setDebug before this runs.
    if (debug) {
      FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
      instanceId
          .getInstanceId()
          .addOnCompleteListener(
              new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(final Task<InstanceIdResult> task) {
                  try {
                    String token = task.getResult().getToken();
                    LogUtil.data().printBorder().log("FirebaseInstanceId", token);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              })
          .addOnFailureListener(
              new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                  LogUtil.data().printBorder().log("FirebaseInstanceId", "onFailed", e.getMessage());
                }
              });
    }
  }

  public static void sendEvent(String... eventIds) {
    if (mFirebaseAnalytics == null) {
      return;
    }
    if (eventIds == null || eventIds.length == 0) {
      return;
    }
    // Rewrites the caller's array in place: each non-blank entry has hyphens replaced by
    // underscores and then goes through PinyinUtil.getFullSpell, while null or blank entries stay
    // as they are.
    for (int i = 0; i < eventIds.length; i++) {
      String tmp = eventIds[i];
      if (tmp == null || tmp.trim().equals("")) {
        continue;
      }
      eventIds[i] = tmp.replaceAll("-", "_");
      eventIds[i] = PinyinUtil.getFullSpell(eventIds[i]);
    }
    String eventId = eventIds[0];
    // A first character from 0 to 9 gets a g prefix; e.g. a name 1_open becomes g1_open.
    if (eventId.charAt(0) <= '9' && eventId.charAt(0) >= '0') {
      eventId = "g" + eventId;
    }
    Bundle bundle = new Bundle();
    // Entries after the first become label_1, label_2 and so on, keeping their positions; e.g.
    // ("open", "home", "btn") gives label_1=home and label_2=btn.
    for (int i = 1; i < eventIds.length; i++) {
      bundle.putString("label_" + i, eventIds[i]);
    }
    mFirebaseAnalytics.logEvent(eventId, bundle);
    LogUtil.printBorder().e(TAG, "sendEvent" + eventId, bundle);
  }
}
