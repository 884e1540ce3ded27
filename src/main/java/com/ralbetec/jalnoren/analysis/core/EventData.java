/*
 * Cached tag and message for one event; empty only when both are.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

public class EventData {
  public String tag;
  public String msg;

  public boolean isEmpty() {
    return TextUtils.isEmpty(tag) && TextUtils.isEmpty(msg);
  }
}
