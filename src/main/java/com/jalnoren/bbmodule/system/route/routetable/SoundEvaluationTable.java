/*
 * Forwards speech-evaluation requests to static SoundEvaluationPao calls, picked by method name in
 * setRequest after BaseRouteTable has stored the request. Inputs for init and start come from
 * getRequestNew rather than from named parameters. Queries reply with the returned boolean or
 * string, and actions reply success.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * 语音评测相关
 */
public class SoundEvaluationTable extends BaseRouteTable {

    public SoundEvaluationTable(String tableName) {
        super(tableName);
    }

    /**
     * 初始化评测
     */
    private void init() {
        String name = getRequestNew();
        // A null or empty name is turned into "", so init is always called with a non-null string
        // and this handler always replies success.
        if (TextUtils.isEmpty(name)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(name);
        }
        setResponse(BBRouteConstant.successResponse());
    }


    private void getSoundPath() {
        replyString(SoundEvaluationPao.getSoundPath());
    }


    /**
     * 是否包含录音权限
     */
    private void isHasRecordPermission() {
        replyBoolean(SoundEvaluationPao.isHasRecordPermission());
    }

    /**
     * 评测是否可用
     */
    private void isEnable() {
        replyBoolean(SoundEvaluationPao.isEnable());
    }

    /**
     * 开始录音
     */
    private void start() {
        String content = getRequestNew();
        // Unlike init, start refuses empty content and replies with the param error response
        // without calling SoundEvaluationPao.
        if (TextUtils.isEmpty(content)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        SoundEvaluationPao.start(content);
        setResponse(BBRouteConstant.successResponse());

    }

    /**
     * 释放引擎
     */
    private void release() {
        SoundEvaluationPao.release();
        setResponse(BBRouteConstant.successResponse());
    }


    /**
     * 停止录音
     */
    private void stop() {
        SoundEvaluationPao.stop();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 取消录音评测
     */
    private void cancel() {
        SoundEvaluationPao.cancel();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 回播录音
     */
    private void playBack() {
        SoundEvaluationPao.playBack();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 申请权限
     */
    private void requestRecordAudioPermission() {
        // The route and the SoundEvaluationPao method keep the spelling
        // requestRecordAudioPermssion. Success only means the call returned; the reply carries no
        // permission result, which isHasRecordPermission reports.
        SoundEvaluationPao.requestRecordAudioPermssion();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 停止回播
     */
    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        setResponse(BBRouteConstant.successResponse());
    }


    @Override
    public void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        String method = request.method;
        // An unmatched method runs no handler, so no response is set here.
        switch (method) {
            case "init":
                init();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            case "isEnable":
                isEnable();
                break;
            case "start":
                start();
                break;
            case "release":
                release();
                break;
            case "stop":
                stop();
                break;
            case "cancel":
                cancel();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "requestRecordAudioPermssion":
                requestRecordAudioPermission();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
        }
    }
}
