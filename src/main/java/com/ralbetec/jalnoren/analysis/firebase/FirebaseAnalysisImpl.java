/*
 * Adapts IFirebaseAnalysis to FirebaseHelper.sendEvent, passing the event id first, with tag and
 * message as later varargs that become the label_1 and label_2 parameters.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

public class FirebaseAnalysisImpl implements IFirebaseAnalysis {

  static FirebaseAnalysisImpl instance = new FirebaseAnalysisImpl();

  public static FirebaseAnalysisImpl getInstance() {
    return instance;
  }

  @Override
  public void recordEvent(String eventId) {
    FirebaseHelper.sendEvent(eventId);
  }

  @Override
  public void recordEvent(String eventId, String tag) {
    FirebaseHelper.sendEvent(eventId, tag);
  }

  @Override
  public void recordEvent(String eventId, String tag, String msg) {
    FirebaseHelper.sendEvent(eventId, tag, msg);
  }
}
