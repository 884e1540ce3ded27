/*
 * Routes device requests for the camera, sound playback, audio recording, mute listening and
 * vibration to static PlatformSystem calls, selected by request.method in setRequest after the
 * base class has stored the request. Parameterless actions call PlatformSystem and reply success,
 * and queries reply with the returned boolean, int or double. Handlers that need input read it
 * with optInt, optDouble or getString, using -1 or -1.0 as the fallback. They treat that fallback
 * as missing and answer it with the link-parse error response.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

public class HardwareRouteTable extends BBRouteTable {

    public HardwareRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * check Mute Listen
     */
    private void isMuteListen() {
        replyBoolean(PlatformSystem.isMuteListen());
    }

    /**
     * close Camera
     */
    private void closeCamera() {
        PlatformSystem.closeCamera();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * open Camera
     */
    private void openCamera() {
        // position must be 1 or 2. With the -1 fallback, a missing position is rejected, and so is
        // any other number such as 0 or 3. The two trailing zeros passed to openCamera are fixed
        // here and not taken from the request.
        int cameraID = optInt("position", -1);
        if (cameraID == 1 || cameraID == 2) {
            PlatformSystem.openCamera(cameraID, 0, 0);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * pause All Sound
     */
    private void pauseAllSound() {
        PlatformSystem.pauseAllSound();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * pause Sound
     */
    private void pauseSound() {
        // -1 is the fallback for a missing soundId, so an explicit soundId of -1 is rejected too.
        // Any other integer, including 0 or a negative such as -2, goes through. stopSound and
        // resumeSound follow the same rule.
        int soundId = optInt("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.pauseSound(soundId);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * stop Record
     */
    private void stopRecord() {
        PlatformSystem.stopRecord();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * get CamarePosition
     */
    private void getCameraPosition() {
        // The route name keeps the spelling getCamarePosition, and the int from PlatformSystem is
        // replied unchanged.
        replyInt(PlatformSystem.getCamarePosition());
    }

    /**
     * stopSound
     */
    private void stopSound() {
        int soundId = optInt("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.stopSound(soundId);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * playRecord
     */
    private void playRecord() {
        String path = getString("path");
        if (TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.playRecord(path);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * switch Camera
     */
    private void switchCamera() {
        int camera = optInt("position", -1);
        // This check accepts 0 as well as 1 and 2, a wider range than openCamera allows. Anything
        // else, including the missing-value -1, gives the link-parse error.
        if (camera == 0 || camera == 1 || camera == 2) {
            PlatformSystem.switchCamera(camera);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }

    }

    /**
     * can Record
     */
    private void canRecord() {
        replyBoolean(PlatformSystem.canRecord());
    }

    /**
     * has Camera
     */
    private void hasCamera() {
        replyBoolean(PlatformSystem.hasCamera());
    }

    /**
     * resume Sound
     */
    private void resumeSound() {
        int soundId = optInt("soundId", -1);
        if (soundId == -1) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.resumeSound(soundId);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * sound Duration
     */
    private void soundDuration() {
        String soundName = getString("soundName");
        if (TextUtils.isEmpty(soundName)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            // soundName is required, and the double duration from PlatformSystem is sent with
            // replyDouble.
            replyDouble(PlatformSystem.soundDuration(soundName));
        }
    }

    /**
     * can Switch Camera
     */
    private void canSwitchCamera() {
        replyBoolean(PlatformSystem.canSwitchCamera());
    }

    /**
     * vibrator
     */
    private void vibrate() {
        PlatformSystem.vibrate();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * start Mute Listen
     */
    private void startMuteListen() {
        PlatformSystem.startMuteListen();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * startRecord
     */
    private void startRecord() {
        String path = getString("path");
        // tempo, durationTime and sleepTime default to -1.0, and exactly -1.0 counts as missing.
        // For example, path "a", tempo 500, durationTime 10 and sleepTime 1 pass the check. Each
        // value is narrowed from double to float for the call, and two fixed zeros fill the second
        // and third arguments.
        double millisecond = optDouble("tempo", -1.0);
        double durationTime = optDouble("durationTime", -1.0);
        double sleepTime = optDouble("sleepTime", -1.0);
        if (!TextUtils.isEmpty(path) && millisecond != -1.0 && durationTime != -1.0 && sleepTime != -1.0) {
            PlatformSystem.startRecord(path, 0, 0, (float) millisecond, (float) durationTime, (float) sleepTime);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * stop All Sound
     */
    private void stopAllSound() {
        PlatformSystem.stopAllSound();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * play Sound
     */
    private void playSound() {
        String soundName = getString("soundName");
        // isLoop is optional and not validated; only soundName is checked. The int that playSound
        // returns is the reply.
        boolean isLoop = getBoolean2("isLoop");
        if (TextUtils.isEmpty(soundName)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            replyInt(PlatformSystem.playSound(soundName, isLoop));
        }
    }

    /**
     * stopMuteListen
     */
    private void stopMuteListen() {
        PlatformSystem.stopMuteListen();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * Is Camera Open
     */
    private void isCameraOpen() {
        replyBoolean(PlatformSystem.isCameraOpen());
    }

    /**
     * record Average Power
     */
    private void recordAveragePower() {
        replyDouble(PlatformSystem.recordAveragePower());
    }

    /**
     * stop Play Record
     */
    private void stopPlayRecord() {
        PlatformSystem.stopPlayRecord();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * change Audio Volume
     */
    private void changeAudioVolume() {
        int soundId = optInt("soundId",-1);
        // volume uses the same -1.0 fallback as the other numeric inputs, and both values must be
        // present.
        double volume = optDouble("volume",-1.0);

        if(soundId != -1 && volume != -1.0){
            // soundId is turned into a String by concatenation, so 7 becomes "7", because this
            // PlatformSystem call receives the id as text while pauseSound and stopSound receive
            // an int. volume is narrowed to float.
            PlatformSystem.changeAudioVolume(soundId+"", (float) volume);
            setResponse(BBRouteConstant.successResponse());
        }else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * resume All Sound
     */
    private void resumeAllSound() {
        PlatformSystem.resumeAllSound();
        setResponse(BBRouteConstant.successResponse());
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The request is stored in the base class first, because every handler reads its input
        // through the inherited getters.
        super.setRequest(request);
        // Names are matched exactly, including "getCamarePosition" with that spelling. An
        // unmatched method runs no handler and leaves the response unset here.
        switch (request.method) {
            case "hasCamera":
                hasCamera();
                break;
            case "canSwitchCamera":
                canSwitchCamera();
                break;
            case "switchCamera":
                switchCamera();
                break;
            case "getCamarePosition":
                getCameraPosition();
                break;
            case "isCameraOpen":
                isCameraOpen();
                break;
            case "openCamera":
                openCamera();
                break;
            case "closeCamera":
                closeCamera();
                break;
            case "vibrate":
                vibrate();
                break;
            case "playSound":
                playSound();
                break;
            case "soundDuration":
                soundDuration();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
            case "canRecord":
                canRecord();
                break;
            case "startRecord":
                startRecord();
                break;
            case "stopRecord":
                stopRecord();
                break;
            case "playRecord":
                playRecord();
                break;
            case "recordAveragePower":
                recordAveragePower();
                break;
            case "stopPlayRecord":
                stopPlayRecord();
                break;
            case "startMuteListen":
                startMuteListen();
                break;
            case "stopMuteListen":
                stopMuteListen();
                break;
            case "isMuteListen":
                isMuteListen();
                break;


        }

    }
}
