package com.jalnoren.plugin.fcmpush.analysis;

/**
 * Description: FCM 的 Aiolos Key
 */
public interface FcmAiolosKey {
    String AIOLOS_KEY = "d5ba3b2a313d4c758525b27e4532c31f";
}
