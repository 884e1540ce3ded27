/*
 * Reads and sets night-rest and sleep-schedule settings. Queries read stored values from
 * PCKeyChainUtils with defaults or ask TimerPao, while setters pass the enable flag to TimerPao
 * and reply success.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PCKeyChainUtils;

public class RestRouteTable extends BBRouteTable {

    public RestRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * 是否开启定时
     */
    private void isNightRestEnabled() {
        // The stored value is compared to "1" and the default is "1". An unset key therefore reads
        // as enabled, and any other stored string reads as disabled.
        boolean isOpen = "1".equals(PCKeyChainUtils.INSTANCE.getValues("PC_NightRest", "1"));
        replyBoolean(isOpen);
    }

    /**
     * 开启定时功能
     */
    private void enableNightRest() {
        TimerPao.setEnableNightRest(getBoolean2("enable"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取休眠时间
     */
    private void getSleepTime() {
        // When no sleep time is stored, the reply is the default "22:00"; getWakeTime likewise
        // falls back to "08:00".
        replyString(PCKeyChainUtils.INSTANCE.getValues("PC_SleepTime", "22:00"));
    }

    /**
     * 设置休息开关
     */
    private void setRestSwitch() {
        TimerPao.setRestSwitch(getBoolean2("enable"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取唤醒时间
     */
    private void getWakeTime() {
        replyString(PCKeyChainUtils.INSTANCE.getValues("PC_WakeTime", "08:00"));
    }

    /**
     * 是否是睡眠时间
     */
    private void isSleepTime() {
        replyBoolean(TimerPao.isSleepTime());
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        String method = request.method;
        switch (method) {
            // Route "nightRestSwitch" is the query and "setEnableNightRest" the setter. Both
            // setters read the same "enable" parameter.
            case "nightRestSwitch":
                isNightRestEnabled();
                break;
            case "isSleepTime":
                isSleepTime();
                break;
            case "setRestSwitch":
                setRestSwitch();
                break;
            case "getWakeTime":
                getWakeTime();
                break;
            case "getSleepTime":
                getSleepTime();
                break;
            case "setEnableNightRest":
                enableNightRest();
                break;
        }
    }
}
