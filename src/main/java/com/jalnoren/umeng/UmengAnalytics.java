/*
 * Funnels every analytics call into one private send, which records it via RecordEventImpl under
 * the Umeng analysis type and echoes it to the debug log. Simple events pass their parameters
 * straight through. Timed events and page views keep a start timestamp in beginTimes until the
 * matching end call, then report the elapsed milliseconds. The begin/end pairs and their map
 * access are synchronized on the shared instance. The plain send methods are not synchronized.
 */
package com.jalnoren.umeng;

import android.content.Context;

import com.jalnoren.analytics.OneTimeEventLogic;
import com.ralbetec.jalnoren.analysis.constants.AnalysisType;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计封装：所有调用都化为 (事件 id, tag, msg) 交给 RecordEventImpl，类型为友盟，
 * 即发往已注册的 umengAnalysis 模块(并用上事件缓存的 tag/msg)；模块未注册时不上报。
 * <ul>
 * <li>带属性的事件：tag 为属性名，msg 为属性值；</li>
 * <li>带数值的事件：数值放在最后一项(msg，或无属性时的 tag)；</li>
 * <li>计时事件与页面统计：结束时上报，最后一项为持续毫秒数；</li>
 * <li>uGame 事件：事件 id 为 uGameUse 等，tag 为游戏层给的 json。</li>
 * </ul>
 */
public class UmengAnalytics {
    /**
     * One eagerly created instance is returned by get(). The one-time event state and the timers
     * therefore live for the whole process.
     */
    private static final UmengAnalytics instance = new UmengAnalytics();

    /** 只记录一次的事件 */
    private final OneTimeEventLogic oneTimeEventLogic = new OneTimeEventLogic();
    /** 计时事件、页面的开始时间 */
    private final Map<String, Long> beginTimes = new HashMap<>();

    public static UmengAnalytics get() {
        return instance;
    }

    /**
     * The variable parameter list becomes the tag/msg slots. For example,
     * sendEventValueWithMap("e", "k", "v", 3) arrives here as params ["k_v", "3"].
     */
    private void send(String eventId, String... params) {
        RecordEventImpl.getInstance().recordEvent(AnalysisType.TYPE_UMENG, eventId, params);
        com.jalnoren.utils.BBLogUtil.umeng(eventId, params); // 调试台统计日志
    }

    public void sendEvent(String eventId) {
        send(eventId);
    }

    public void sendEvent(String eventId, String desc) {
        send(eventId, desc);
    }

    /** 带一个属性(key=value)的事件 */
    public void sendEventWithMap(String eventId, String key, String value) {
        send(eventId, key, value);
    }

    /**
     * @param onlyOnce true 时同一组 (eventId, key, value) 在本次运行中只上报一次(如曝光)
     */
    public void sendEventWithMap(String eventId, String key, String value, boolean onlyOnce) {
        // The one-time check is only consulted when onlyOnce is true. When it reports that this
        // (eventId, key, value) combination was already seen, nothing is sent.
        if (onlyOnce && oneTimeEventLogic.isEventkeyAlreadExist(eventId, key, value)) {
            return;
        }
        send(eventId, key, value);
    }

    /** 带数值的事件 */
    public void sendEventValue(String eventId, int du) {
        send(eventId, String.valueOf(du));
    }

    /** 带属性和数值的事件：tag 为 key_value，msg 为数值 */
    public void sendEventValueWithMap(String eventId, String key, String value, int du) {
        send(eventId, key + "_" + value, String.valueOf(du));
    }

    /** 带年龄段(value)的数值事件 */
    public void sendEventValueWithAge(String eventId, String value, int du) {
        send(eventId, value, String.valueOf(du));
    }

    /** 属性为 json 字典的事件 */
    public void onEventObject(String eventId, String json) {
        send(eventId, json);
    }

    /** 开始计时事件 */
    public synchronized void onEventBegin(String eventId, String key, String value) {
        // The timer key joins eventId, key and value with "|". The end call must pass the same
        // three strings to find the start time.
        beginTimes.put(eventId + "|" + key + "|" + value, System.currentTimeMillis());
    }

    /** 结束计时事件：上报 (eventId, key_value, 毫秒数)；没有开始过则不上报 */
    public synchronized void onEventEnd(Context context, String eventId, String key, String value) {
        // remove both reads and clears the start time. A second end call, or an end without a
        // begin, finds null and reports nothing.
        Long begin = beginTimes.remove(eventId + "|" + key + "|" + value);
        if (begin != null) {
            send(eventId, key + "_" + value, String.valueOf(System.currentTimeMillis() - begin));
        }
    }

    /** 开始页面统计 */
    public synchronized void beginPage(String pageName) {
        beginTimes.put("page|" + pageName, System.currentTimeMillis());
    }

    /** 结束页面统计：上报 (page, 页面名, 毫秒数)；没有开始过则不上报 */
    public synchronized void endPage(String pageName) {
        // Page timers use the "page|" prefix, so they cannot clash with event timers, whose keys
        // start with the event id. The report's event id is the literal "page".
        Long begin = beginTimes.remove("page|" + pageName);
        if (begin != null) {
            send("page", pageName, String.valueOf(System.currentTimeMillis() - begin));
        }
    }

    /**
     * Each uGame method sends a fixed event id with the game-supplied JSON as the only parameter.
     */
    public void uGameUse(String itemJson) {
        send("uGameUse", itemJson);
    }

    public void uGameBuy(String itemJson) {
        send("uGameBuy", itemJson);
    }

    public void uGameBonus(String itemJson) {
        send("uGameBonus", itemJson);
    }

    public void uGameLevel(String itemJson) {
        send("uGameLevel", itemJson);
    }

    public void uGamePay(String itemJson) {
        send("uGamePay", itemJson);
    }
}
