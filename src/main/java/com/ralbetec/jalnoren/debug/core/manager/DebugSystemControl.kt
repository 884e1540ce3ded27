/*
 * Builds the system-level debug switches and answers mode queries. init adds one mode-override
 * switch, chosen by whether the build is a debug package, and a network-logging switch; each
 * switch reads and writes its flag through SpUtil. setCallback stores the status listener and
 * reports the current mode at once, and toggling a mode switch reports it again. The other methods
 * put the ConsoleLayout overlay on an activity, pass OkHttp logging on to DebugNetworkManager, and
 * derive the mode from DebugConfigManager and DebugSystemHelper's custom params.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DebugSystemControl : IDebugSystemControl {

    /**
     * Null until setCallback is called; mode changes made before then are saved but not reported.
     */
    var callback: IDebugStatusChangeListener? = null

   var widgets: MutableList<BaseWidget> = kotlin.collections.mutableListOf()

    override fun init(app: Application, debugPackage: Boolean): IDebugSystemControl {

        // Each call appends another set of switches, because widgets is never cleared here.
        initWidget(debugPackage)
        return this
    }

    private fun initWidget(debugPackage: Boolean) {

        // A debug package gets a switch stored under KEY_DEBUG_MODEL and any other build gets one
        // under KEY_RELEASE_MODEL; both default to off.
        if (debugPackage) {
            addWidget(WidgetSwitch("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。", object : SwitchCallback {
                override fun getValue(): Boolean {
                    return SpUtil.getSwitch("KEY_DEBUG_MODEL", false)
                }

                override fun changeSwitch(isChecked: Boolean) {
                    // The flag is saved before getCurrentDebugModel is called, so the mode is
                    // computed after the new value has been stored.
                    SpUtil.saveSwitch("KEY_DEBUG_MODEL", isChecked)
                    // run makes the listener the receiver, so debugStatusChange below is called on
                    // it.
                    callback?.run {
                        val model =  DebugConfigManager.getCurrentDebugModel(debugPackage)
                        val auto = DebugSystemHelper.getCustomParams().isAutoDebugMode
                        debugStatusChange(model, auto)
                    }
                }
            }))
        } else {
            addWidget(WidgetSwitch("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。", object : SwitchCallback {
                override fun getValue(): Boolean {
                    return SpUtil.getSwitch("KEY_RELEASE_MODEL", false)
                }

                override fun changeSwitch(isChecked: Boolean) {
                    SpUtil.saveSwitch("KEY_RELEASE_MODEL", isChecked)
                    callback?.run {
                        val model = DebugConfigManager.getCurrentDebugModel(debugPackage)
                        val auto = DebugSystemHelper.getCustomParams().isAutoDebugMode
                        debugStatusChange(model, auto)
                    }
                }
            }))
        }

        // Defaults to on, the same default DebugNetworkManager uses when it decides whether to
        // keep a request in logs.
        addWidget(WidgetSwitch("网络请求监听", "开启后可监听当前应用的接口请求情况，点击进入查看详细信息。", object : SwitchCallback {
            override fun getValue(): Boolean {
                return SpUtil.getSwitch("KEY_NETWORK_REQUEST", true)
            }

            override fun changeSwitch(isChecked: Boolean) {
                SpUtil.saveSwitch("KEY_NETWORK_REQUEST", isChecked)
            }
        }))
    }

    override fun addWidget(widget: BaseWidget): IDebugSystemControl {
        widgets.add(widget)
        return this
    }

    override fun setCallback(callback: IDebugStatusChangeListener): IDebugSystemControl {
        this.callback = callback

        //初始化回调
        val model = DebugConfigManager.getCurrentDebugModel(DebugSystemHelper.getCustomParams().isDebugPackage)
        val auto = DebugSystemHelper.getCustomParams().isAutoDebugMode
        // Called synchronously during registration, so the listener learns the current mode
        // without waiting for a switch change.
        callback.debugStatusChange(model, auto)
        return this
    }

    override fun addDebugLayout(activity: Activity) {
        // Errors while building or adding the overlay are printed and not thrown to the caller.
        try {
            val consoleLayout = ConsoleLayout(activity)
            // MATCH_PARENT in both directions makes the console fill the content area, on top of
            // the activity's existing content views.
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            activity.addContentView(consoleLayout, params)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun getLoggingInterceptor(): Interceptor {
        return DebugNetworkManager.getLoggingInterceptor()
    }

    override fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        DebugNetworkManager.addLoggingInterceptor(builder)
    }

    override fun isDebug(): Boolean {
       // True when the stored model or the custom params call for debug; for example, a release
       // package with isDebugMode set still returns true.
       return DebugConfigManager.getCurrentDebugModel(DebugSystemHelper.getCustomParams().isDebugPackage) || DebugSystemHelper.getCustomParams().isDebugMode
    }

    override fun isAutoDebug(): Boolean {
        return DebugSystemHelper.getCustomParams().isAutoDebugMode
    }
}
