/*
 * Source-only annotation for int parameters that select an engine. Its constants are the accepted
 * values, with 0 meaning automatic choice.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EngineType {
    /**
     * 自动识别
     */
    int TYPE_AUTO = 0;
    /**
     * Cocos
     */
    int TYPE_COCOS_2DX = 1;
    /**
     * Unity
     */
    int TYPE_UNITY = 2;
}
