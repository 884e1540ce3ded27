/*
 * Exposes the staging and recording calls of RecordEventImpl through one shared instance, each
 * method marked with IPCAnnotation naming getInstance. Every recordEvent overload sends with
 * TYPE_ALL, so each available analytics client receives the event.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;

public class RecordEventManager {
  static RecordEventManager instance = new RecordEventManager();

  public static RecordEventManager getInstance() {
    return instance;
  }

  @IPCAnnotation(instance = "getInstance")
  public void saveEvent(String eventId, String tag, String msg){
    RecordEventImpl.getInstance().saveEvent(eventId, tag, msg);
  }

  @IPCAnnotation(instance = "getInstance")
  public void saveEventTag(String eventId, String tag){
    RecordEventImpl.getInstance().saveEventTag(eventId, tag);
  }

  @IPCAnnotation(instance = "getInstance")
  public void saveEventMsg(String eventId, String msg){
    RecordEventImpl.getInstance().saveEventMsg(eventId, msg);
  }

  /**
   * A tag or message passed here fills the params of RecordEventImpl.recordEvent and overrides
   * values staged for the same id only when non-empty.
   */
  @IPCAnnotation(instance = "getInstance")
  public void recordEvent(String eventId) {
    RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId);
  }

  @IPCAnnotation(instance = "getInstance")
  public void recordEvent(String eventId, String tag) {
    RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId, tag);
  }

  @IPCAnnotation(instance = "getInstance")
  public void recordEvent(String eventId, String tag, String msg) {
    RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId, tag, msg);
  }
}
