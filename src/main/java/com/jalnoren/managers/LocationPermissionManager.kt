/*
 * Decides whether to ask for coarse location permission, at most once per app version. launch
 * counts the distinct days the app is used and keeps that count in preferences.
 * requestLocationPermission, run by check after a delay, asks only when the permission is declared
 * in the manifest and still denied, and the day count has reached the stored
 * REQUEST_LOCATION_SPACE value. Asking saves the current version name and resets the day count, so
 * both methods stop acting until the version changes.
 */
package com.jalnoren.managers

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.PermissionBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.ExtendPermissonUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.util.Date

object LocationPermissionManager {

    /**
     * True only when a saved version exists and equals the running versionName; an empty or
     * missing value means the app has not asked yet.
     */
    private fun isRequestedPermissions(): Boolean {
        val version = SpUtil.getString("REQUEST_PERMISSION_LOCATION_VERSION", "")
        return if (TextUtils.isEmpty(version)) {
            false
        } else {
            //如果APP版本没发生变化 不再申请权限
            TextUtils.equals(version, App.get().versionName)
            //版本号发生变化 再申请权限
        }
    }

    private fun saveIsRequestedPermission() {
        //申请过权限则保存APP版本号 下次还用同一个版本便不再申请权限
        SpUtil.putString("REQUEST_PERMISSION_LOCATION_VERSION", App.get().versionName)
        // Resetting the counter means a later version must build up days again before it asks.
        SpUtil.putInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
    }

    internal fun requestLocationPermission() {
        //6.0以下默认有权限 不需要申请
        if (Build.VERSION.SDK_INT < 23) return
        //国际化 或者 国内渠道统计
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        if (isRequestedPermissions()) return
        val app = App.get()
        // A current activity is needed to check and request permissions; without one nothing is
        // saved, so a later check can try again.
        val curAct = app.curAct ?: return
        //获取定位权限
        val permission = PermissionBean.ALL_ACCESS_COARSE_LOCATION
        //获取manifest注册权限
        val permissions = ExtendPermissonUtil.getManifestPermissionsNoCheck(curAct)
        //manifest未注册定位权限 不需要申请
        if (permissions == null
                || permissions.isEmpty()
                || !permissions.contains(permission)
        ) {
            return
        }
        //权限已经被赋予 不在申请
        if (curAct.checkSelfPermission(permission) != PackageManager.PERMISSION_DENIED) return
        val requestLocationSpace = SpUtil.getString("REQUEST_LOCATION_SPACE", null)
        // A missing or empty interval turns the prompt off.
        if(TextUtils.isEmpty(requestLocationSpace)) return
        var day = 0
        try {
            // A non-numeric value leaves day at 0, which the next check treats as turned off.
            day = requestLocationSpace.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        if (day <= 0) return
        val showCount = SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
        LogUtil.e("LocationPermissionManager","requestLocationPermission:$showCount : $day")
        // Example: with an interval of 3 and a count of 2 this returns; once the count reaches 3
        // the request goes ahead.
        if (showCount < day) return
        //申请过权限则保存APP版本号 下次还用同一个版本便不再申请
        saveIsRequestedPermission()
        //开始申请权限
        curAct.requestPermissions(arrayOf(permission), 7008)
    }

    /**
     * 检查app使用到第几天
     */
    fun launch(){
        // Once the app has asked for this version, days are no longer counted.
        if(isRequestedPermissions()) return
        val requestLocationTime = SpUtil.getLong("REQUEST_PERMISSION_LOCATION_TIME", 0)
        // The stored time starts at 0, so the first launch is not the same day and counts as day
        // 1; later launches add at most one per day.
        if(!DateUtil.isSameDay(Date(requestLocationTime))){
            //更新当前时间
            SpUtil.putLong("REQUEST_PERMISSION_LOCATION_TIME", System.currentTimeMillis())
            var day = SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
            day++
            SpUtil.putInt("REQUEST_PERMISSION_LOCATION_DAY", day)
        }
    }

    fun check() {
        // The request is posted to run 500 ms later instead of inside the caller.
        UIUtil.postTaskDelay({
            requestLocationPermission()
        }, 500)
    }

}
