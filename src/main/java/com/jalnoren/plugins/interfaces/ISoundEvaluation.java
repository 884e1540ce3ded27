/*
 * Speech-evaluation plugin contract covering setup, record permission, a start, stop and cancel
 * cycle, playback and release.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：语音评测插件接口
 */
public interface ISoundEvaluation {

    void init(String name);

    String getSoundPath();

    boolean isHasRecordPermission();

    boolean isEnable();

    void start(String content);

    void stop();

    void cancel();

    void release();

    void playBack();

    void stopPlayBack();

    void requestRecordAudioPermssion();
}
