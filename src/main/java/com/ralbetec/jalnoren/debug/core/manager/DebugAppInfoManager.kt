/*
 * Builds the "应用信息" debug page when initDefaultPage is called, adding three groups in a fixed
 * order: app, device and memory figures; requested permissions and declared activities; and
 * manifest meta-data. Every value is read once, when the page is built, from DebugSystemHelper's
 * custom params, Runtime and the PackageManager, so the page shows a snapshot rather than live
 * numbers. The three group builders share only the page object, and each writes to it in turn.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.widget.WidgetBlank
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair
import com.ralbetec.jalnoren.debug.base.widget.WidgetText
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper

/**
 * <pre>
 *     desc   : 应用信息管理
 * </pre>
 */
object DebugAppInfoManager {

    fun initDefaultPage() {
        // The page is created first and passed to each builder, and the groups are added in the
        // order of the calls below.
        val debugWidgetPage = DebugSystemManager.debugPageControl.createDebugWidgetPage("应用信息")
        createBasicInfoCommandGroup(debugWidgetPage)
        createPermissionInfoCommandGroup(debugWidgetPage)
        createMetaDataCommandGroup(debugWidgetPage)
    }

    /**
     * 创建应用信息命令组
     */
    private fun createBasicInfoCommandGroup(debugWidgetPage: IDebugWidgetPage) {

        // Memory figures are bytes divided by 1048576, e.g. a maxMemory of 268435456 shows as
        // "256M"; integer division drops the remainder, so 1.5 MB would show as "1M".
        val runtime = Runtime.getRuntime()

        // Used memory is totalMemory minus freeMemory, the heap currently claimed minus its unused
        // part, then truncated to megabytes the same way.
        debugWidgetPage.createDebugWidgetGroup("基础信息", 240)
            .addWidget(WidgetTitle("应用信息"))
            .addWidget(WidgetPair("应用名称", DebugSystemHelper.getCustomParams().packageName))
            .addWidget(WidgetPair("应用渠道", DebugSystemHelper.getCustomParams().channel))
            .addWidget(WidgetPair("版本号", DebugSystemHelper.getCustomParams().versionName))
            .addWidget(WidgetBlank())
            .addWidget(WidgetTitle("设备信息"))
            .addWidget(WidgetPair("手机型号", Build.MANUFACTURER.replace(" ", "")))
            .addWidget(WidgetBlank())
            .addWidget(WidgetTitle("内存信息"))
            .addWidget(WidgetPair("最大可用内存", (runtime.maxMemory() / (1024 * 1024)).toString() + "M"))
            .addWidget(WidgetPair("当前可用内存", (runtime.totalMemory() / (1024 * 1024)).toString() + "M"))
            .addWidget(WidgetPair("当前空闲内存", (runtime.freeMemory() / (1024 * 1024)).toString() + "M"))
            .addWidget(
                WidgetPair(
                    "当前已使用内存",
                    ((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)).toString() + "M"
                )
            )
    }

    /**
     * 创建权限信息
     */
    private fun createPermissionInfoCommandGroup(debugWidgetPage: IDebugWidgetPage) {
        debugWidgetPage.createDebugWidgetGroup("应用配置信息", 370)

        val packageManager: PackageManager =
            DebugSystemHelper.getCustomParams().app.packageManager
        val packageName: String = DebugSystemHelper.getCustomParams().packageName

        // Permissions and activities are looked up in separate try blocks, so a failure reading
        // one list still lets the other be shown; errors are only printed.
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
            val permissions = packageInfo.requestedPermissions
            // A null or empty requestedPermissions array adds nothing, not even the title.
            if (permissions != null && permissions.isNotEmpty()) {
                debugWidgetPage.addWidget(WidgetTitle("权限信息"))
                for (permission in permissions) {
                    debugWidgetPage.addWidget(WidgetText(permission))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val activities = packageInfo.activities
            // As with permissions, the title appears only when at least one activity is returned,
            // and each row shows the activity's class name.
            if (activities != null && activities.isNotEmpty()) {
                debugWidgetPage.addWidget(WidgetTitle("activity信息"))
                for (activity in activities) {
                    debugWidgetPage.addWidget(WidgetText(activity.name))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建MetaData配置信息
     */
    private fun createMetaDataCommandGroup(debugWidgetPage: IDebugWidgetPage) {
        debugWidgetPage.createDebugWidgetGroup("MetaData", 200)
        val packageManager: PackageManager =
            DebugSystemHelper.getCustomParams().app.packageManager
        try {
            val info = packageManager.getApplicationInfo(
                DebugSystemHelper.getCustomParams().packageName,
                PackageManager.GET_META_DATA
            )
            val metaDataBundle = info.metaData
            // Each meta-data key becomes one pair row, with its value rendered by toString, in the
            // order the Bundle's key set yields them; any exception here is caught and printed,
            // leaving the group without rows.
            for (key in metaDataBundle.keySet()) {
                val value = metaDataBundle[key]
                debugWidgetPage.addWidget(
                    WidgetPair(
                        key,
                        value.toString()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
