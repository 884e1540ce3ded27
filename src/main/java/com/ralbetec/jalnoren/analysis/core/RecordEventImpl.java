/*
 * Caches a tag and message per event id and dispatches events to up to four analytics clients
 * fetched from AnalysisHelper. Callers may stage a tag and message with the save methods, then
 * call recordEvent, which takes and removes the cached entry, overlays non-empty params and picks
 * the sendEvent overload by which fields are filled. Each sendEvent overload sends to the one
 * client chosen by type, or to every non-null client for TYPE_ALL; an unknown type value sends
 * nothing. The cache is a static map shared by all callers of the single instance.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;

import java.util.HashMap;
import java.util.Map;

public class RecordEventImpl {

  /** 所有统计方式 */
  public static final int TYPE_ALL = 0;
  /** 友盟 */
  public static final int TYPE_UMENG = 2;
  /** AIOLOS */
  public static final int TYPE_AIOLOS = 1;
  /** FIREBASE */
  public static final int TYPE_FIREBASE = 3;
  /** hw analytics id */
  public static final int TYPE_HW = 4;

  /**
   * Keyed by event id; an entry lives from the first save call until recordEvent or clearEvent
   * removes it.
   */
  private static final Map<String, EventData> eventCacheMap = new HashMap<>();
  private static RecordEventImpl instance = new RecordEventImpl();

  public static RecordEventImpl getInstance() {
    return instance;
  }

  /**
   * Overwrites both fields, even with null or empty values, and creates the entry if absent; an
   * empty event id is ignored.
   */
  public void saveEvent(String eventId, String tag, String msg) {
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    EventData eventData = eventCacheMap.get(eventId);
    if (eventData == null) {
      eventData = new EventData();
    }
    eventData.tag = tag;
    eventData.msg = msg;
    eventCacheMap.put(eventId, eventData);
  }

  /**
   * Sets only the tag, keeping any message saved earlier for the same id.
   */
  public void saveEventTag(String eventId, String tag) {
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    EventData eventData = eventCacheMap.get(eventId);
    if (eventData == null) {
      eventData = new EventData();
    }
    eventData.tag = tag;
    eventCacheMap.put(eventId, eventData);
  }

  /**
   * Sets only the message, keeping any tag saved earlier; e.g. saveEventTag("e","t") then
   * saveEventMsg("e","m") leaves tag t and message m.
   */
  public void saveEventMsg(String eventId, String msg) {
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    EventData eventData = eventCacheMap.get(eventId);
    if (eventData == null) {
      eventData = new EventData();
    }
    eventData.msg = msg;
    eventCacheMap.put(eventId, eventData);
  }

  /**
   * 根据不同类型进行打点
   *
   * @param type 打点类型
   * @param eventId
   * @param params 参数，当params的length大于1的时候就取p[0]和p[1]当做tag和msg
   */
  public void recordEvent(int type, String eventId, String... params) {
    if (TextUtils.isEmpty(eventId)) {
      return;
    }

    // The entry is removed before sending, so staged values serve one recordEvent call only; a
    // later call for the same id starts from an empty entry.
    EventData eventData = getEventData(eventId);
    // 取出来之后清除掉
    clearEvent(eventId);

    if (eventData == null) {
      eventData = new EventData();
    }
    // Non-empty params override cached values and empty ones keep them; e.g. cached tag t and
    // message m with params ("x") give tag x and message m. Params beyond the second are ignored.
    if (params != null) {
      if (params.length > 1) {
        if (!TextUtils.isEmpty(params[0])) {
          eventData.tag = params[0];
        }
        if (!TextUtils.isEmpty(params[1])) {
          eventData.msg = params[1];
        }
      } else if (params.length == 1) {
        if (!TextUtils.isEmpty(params[0])) {
          eventData.tag = params[0];
        }
      }
    }

    // Chooses the overload by which fields are set: neither sends the bare id, a tag without a
    // message sends id and tag, and both send all three.
    if (eventData.isEmpty()) {
      sendEvent(type, eventId);
    } else if (TextUtils.isEmpty(eventData.msg)) {
      sendEvent(type, eventId, eventData.tag);
    } else {
      // A message without a tag reaches no client: the call returns here, and the cache entry,
      // already removed, is gone.
      if (TextUtils.isEmpty(eventData.tag)) {
        return;
      }
      sendEvent(type, eventId, eventData.tag, eventData.msg);
    }
  }

  /**
   * Every client check reads AnalysisHelper again, and a null client is skipped without error.
   */
  private void sendEvent(int type, String eventId) {
    if (type == TYPE_ALL) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
      }
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
      }
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
      }
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId);
      }
    } else if (type == TYPE_AIOLOS) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
      }
    } else if (type == TYPE_UMENG) {
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
      }
    } else if (type == TYPE_FIREBASE) {
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
      }
    } else if (type == TYPE_HW) {
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId);
      }
    }
  }

  /**
   * Same routing as the id-only overload, passing the tag as the extra value.
   */
  private void sendEvent(int type, String eventId, String tag) {
    if (type == TYPE_ALL) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, tag);
      }
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId, tag);
      }
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, tag);
      }
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId, tag);
      }
    } else if (type == TYPE_AIOLOS) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, tag);
      }
    } else if (type == TYPE_UMENG) {
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId, tag);
      }
    } else if (type == TYPE_FIREBASE) {
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, tag);
      }
    } else if (type == TYPE_HW) {
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId, tag);
      }
    }
  }

  /**
   * Same routing again, passing both tag and message.
   */
  private void sendEvent(int type, String eventId, String tag, String msg) {
    if (type == TYPE_ALL) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, tag, msg);
      }
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId, tag, msg);
      }
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, tag, msg);
      }
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId, tag, msg);
      }
    } else if (type == TYPE_AIOLOS) {
      if (AnalysisHelper.getAiolosAnalysis() != null) {
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, tag, msg);
      }
    } else if (type == TYPE_UMENG) {
      if (AnalysisHelper.getUmengAnalysis() != null) {
        AnalysisHelper.getUmengAnalysis().recordEvent(eventId, tag, msg);
      }
    } else if (type == TYPE_FIREBASE) {
      if (AnalysisHelper.getFirebaseAnalysis() != null) {
        AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, tag, msg);
      }
    } else if (type == TYPE_HW) {
      if (AnalysisHelper.getHwAnalysis() != null) {
        AnalysisHelper.getHwAnalysis().recordEvent(eventId, tag, msg);
      }
    }
  }

  private EventData getEventData(String eventId) {
    return eventCacheMap.get(eventId);
  }

  /**
   * Drops any staged values for the id; an unknown id changes nothing.
   */
  public void clearEvent(String eventId) {
    eventCacheMap.remove(eventId);
  }
}
