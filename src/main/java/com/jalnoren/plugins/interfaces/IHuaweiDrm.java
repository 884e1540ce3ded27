package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 华为 DRM（付费应用版权校验）插件接口
 */
public interface IHuaweiDrm {
    /** 校验版权，未通过时由插件结束应用 */
    void check(Activity activity);
}
