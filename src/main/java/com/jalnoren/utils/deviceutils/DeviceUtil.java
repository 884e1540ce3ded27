/*
 * Reports whether the device is foldable, meaning the package manager declares a hinge-angle
 * sensor.
 */
package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 是否折叠屏设备（有铰链角度传感器） */
    public static boolean isFoldDevice() {
        return App.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
