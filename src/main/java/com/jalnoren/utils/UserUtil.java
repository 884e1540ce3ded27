/*
 * Starts QQ's group-join screen for a group key and picks the age bracket sent with self-run ad
 * requests.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 用户相关跳转
 */
public class UserUtil {

    /**
     * 加入 QQ 群
     *
     * @param groupKey QQ 群的 key
     * @return 是否已交给 QQ
     */
    public static boolean joinQQGroup(String groupKey) {
        if (TextUtils.isEmpty(groupKey)) {
            return false;
        }
        // The group key is URI-encoded before it is appended as the final query value of the QQ
        // deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + Uri.encode(groupKey)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app can handle the link, the method returns false without starting
        // anything, which avoids an ActivityNotFoundException.
        if (App.get().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        App.get().startActivity(intent);
        return true;
    }

    /**
     * 自媒体广告请求用的年龄段：低龄 "1"，其余 "2"（年龄设置插件缺席时按非低龄）
     */
    public static String getAge4SelfAd() {
        // Returns "1" only when the age plugin reports low age; every other case gives "2".
        return com.jalnoren.plugins.pao.AgeSettingPao.isLowAge() ? "1" : "2";
    }
}
