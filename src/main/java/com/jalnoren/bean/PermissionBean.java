package com.jalnoren.bean;

import android.Manifest;

/**
 * 权限常量
 */
public class PermissionBean {
    /** 粗略定位 */
    public static final String ALL_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
}
