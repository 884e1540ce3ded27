/*
 * Turns one opening of a recommended app into four analytics records, one for each step. Each
 * record carries the event id, the source type and the app key from the bean. The public builders
 * differ only in which event id they pass to steps.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内推荐（游戏巴士、推送）打开应用的埋点：一次打开的四个步骤各一份
 * （1 开始、2 跳转市场/安装、3 打开、4 曝光），事件 id 为本类常量，参数为来源和包名。
 */
public class GameBusAnalysis {

    /** 按包名统计的推荐打开事件 */
    public static final String EVENT_APP_KEY = "game_bus_open_app";
    /** 游戏内描述页打开事件 */
    public static final String EVENT_DESCRIBE = "game_bus_describe";

    /** 按包名统计 */
    public static List<AnalysisBean> buildAppKeyAnalysis(OpenAppBean bean) {
        return steps(EVENT_APP_KEY, bean);
    }

    /** 描述页（type 33）统计 */
    public static List<AnalysisBean> buildDescribeAnalysis(OpenAppBean bean) {
        return steps(EVENT_DESCRIBE, bean);
    }

    /**
     * bean must not be null, since its fields are read for every step. For eventId
     * "game_bus_describe" with bean.type "33" and appKey "k", it returns four records with status
     * "1" to "4". Each has apiTag "2", str1 "game_bus_describe", str2 "33" and str3 "k".
     */
    static List<AnalysisBean> steps(String eventId, OpenAppBean bean) {
        List<AnalysisBean> list = new ArrayList<>();
        for (int status = 1; status <= 4; status++) {
            AnalysisBean step = new AnalysisBean();
            // Status is a string, so the steps appear as "1" to "4".
            step.status = String.valueOf(status);
            step.apiTag = "2";
            step.str1 = eventId;
            step.str2 = bean.type;
            step.str3 = bean.appKey;
            list.add(step);
        }
        return list;
    }
}
