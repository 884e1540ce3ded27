/*
 * Holds string constants for ad request states.
 */
package com.jalnoren.plugin.interstitial.common;

/**
 * 描述：常量
 */
public class AdConst {

    public interface RequestState {

        //请求状态为1
        String stateOne = "1";
        //请求状态为2
        String stateTwo = "2";
    }
}
