package com.jalnoren.app;

/**
 * 扩展常量
 */
public class ExtendC {

    /** 媒体开关（服务端下发，存于 SpUtil） */
    public static class ExtendMediaSwitchStr {
        /** 陪伴功能开关 */
        public static final String ACCOMPANY_STATE = "ACCOMPANY_STATE";
        /** 活动激励开关 */
        public static final String ACTIVITY_INSPIRE_STATE = "ACTIVITY_INSPIRE_STATE";
    }
}
