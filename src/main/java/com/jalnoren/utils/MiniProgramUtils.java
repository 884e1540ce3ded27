package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 微信小程序：通过微信的公开链接打开（无微信 SDK）
 */
public class MiniProgramUtils {

    private static final String WECHAT = "com.tencent.mm";

    /**
     * 打开小程序
     *
     * @param type   0 正式版，1 开发版，2 体验版
     * @param wxId   本应用的微信 appId
     * @param miniId 小程序原始 id
     * @param path   小程序内的页面
     * @return 是否已交给微信
     */
    public static boolean openMiniProgram(Context context, int type, String wxId, String miniId, String path) {
        if (TextUtils.isEmpty(miniId) || !ApkUtil.isInstalled(WECHAT)) {
            return false;
        }
        // appendQueryParameter encodes each value, so a path containing ? or & stays inside the
        // path parameter.
        Uri uri = Uri.parse("weixin://dl/business/").buildUpon()
                .appendQueryParameter("appid", wxId)
                .appendQueryParameter("username", miniId)
                .appendQueryParameter("path", path)
                .appendQueryParameter("type", String.valueOf(type)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package means only the WeChat app can receive the link.
        intent.setPackage(WECHAT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
