/*
 * Wraps the speech evaluation plugin: init, recording start, stop and cancel, playback, release,
 * and permission queries. Each call resolves the plugin through a private getPlugin. Without a
 * plugin, isEnable is false, getSoundPath is an empty string and isHasRecordPermission still
 * answers from the system. Every other call becomes a no-op.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ISoundEvaluation;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

import android.Manifest;

/**
 * 描述：语音评测插件门面。插件缺席时评测不可用，其它调用不做事
 */
public class SoundEvaluationPao extends BasePao {

    private static final String PLUGIN_NAME = "SoundEvaluation";

    private static ISoundEvaluation getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void init(String name) {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.init(name);
    }

    /** 录音文件路径，无插件时为空串 */
    public static String getSoundPath() {
        ISoundEvaluation plugin = getPlugin();
        return plugin == null ? "" : plugin.getSoundPath();
    }

    /** 是否有录音权限（无插件时查系统权限） */
    public static boolean isHasRecordPermission() {
        ISoundEvaluation plugin = getPlugin();
        // The fallback asks the system for RECORD_AUDIO directly, so the answer matches the device
        // permission even when evaluation itself is unavailable.
        if (plugin == null) return PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
        return plugin.isHasRecordPermission();
    }

    public static boolean isEnable() {
        ISoundEvaluation plugin = getPlugin();
        // A false result here lets callers skip start, stop and playback, which would do nothing
        // anyway without the plugin.
        return plugin != null && plugin.isEnable();
    }

    public static void start(String content) {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.start(content);
    }

    public static void stop() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.stop();
    }

    public static void cancel() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.cancel();
    }

    /**
     * Nothing from init is held in this class; release simply forwards to the plugin found by the
     * lookup at that moment.
     */
    public static void release() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.release();
    }

    public static void playBack() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.playBack();
    }

    public static void stopPlayBack() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.stopPlayBack();
    }

    /**
     * Without a plugin no permission prompt is raised, even though isHasRecordPermission can still
     * report false.
     */
    public static void requestRecordAudioPermssion() {
        ISoundEvaluation plugin = getPlugin();
        if (plugin != null) plugin.requestRecordAudioPermssion();
    }
}
