/*
 * Reads debug-enabling flags from Android system properties by running getprop, and reads the
 * saved debug or release mode switch from SpUtil. isDebugMode and isAutoDebugMode share one
 * matching rule against a property value, and getCurrentDebugModel picks which stored switch
 * applies.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Application
import android.text.TextUtils

import com.ralbetec.jalnoren.debug.core.utils.SpUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * <pre>
 *     desc   : 调试工具配置管理
 * </pre>
 */
object DebugConfigManager {

    const val KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL"

    const val KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL"

    const val KEY_NETWORK_REQUEST = "KEY_NETWORK_REQUEST"

    /**
     * 是否支持调试功能
     */
    fun isDebugMode(packageName: String): Boolean {
        val debugApps = getProp(DEBUG)
        // Debugging is on when the property is exactly "all" or exactly this package name; a null
        // from a failed read matches neither.
        return TextUtils.equals(debugApps, "all") || TextUtils.equals(
            debugApps,
            packageName
        )
    }

    /**
     * 是否自动开启调试功能
     */
    fun isAutoDebugMode(packageName: String): Boolean {
        val autoDebug = getProp(AUTO)
        return TextUtils.equals(autoDebug, "all") || TextUtils.equals(autoDebug, packageName)
    }

    /**
     * 获取当前debug模式
     */
    fun getCurrentDebugModel(debugPackage: Boolean): Boolean {
        // The debug-package switch is inverted: with nothing stored, the default false makes a
        // debug package return true while a release package returns false.
        return if (debugPackage) {
            !SpUtil.getSwitch(KEY_DEBUG_MODEL, false)
        } else {
            SpUtil.getSwitch(KEY_RELEASE_MODEL, false)
        }
    }

    fun getActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks){

    }

    private fun getProp(property: String): String? {
        var bufferedReader: BufferedReader? = null
        return try {
            val line: Process = Runtime.getRuntime().exec("getprop $property")
            bufferedReader = BufferedReader(InputStreamReader(line.inputStream), 1024)
            // Only the first line of getprop's output is used as the property value.
            val propName = bufferedReader.readLine()
            bufferedReader.close()
            propName
        } catch (e: IOException) {
            null
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private const val DEBUG = "debug.jalnoren.app"

    private const val AUTO = "debug.jalnoren.auto"
}
