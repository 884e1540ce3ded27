/*
 * Drives in-app updates through the Play Core AppUpdateManager, combining Play's update
 * availability with a server flag that can demand a forced update. initAppUpdate comes first: it
 * creates mAppUpdateManager and, when Play offers an update, caches appUpdateInfo and
 * availableVersionCode, then asks the server for updateData. It also registers a listener that
 * reports install-status changes via AiolosHelper. startUpdate later picks immediate or flexible
 * from that cached state, stores the choice in updateType and launches the flow. The resume and
 * foreground checks act only on the updateType that startUpdate stored.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.plugin.googleupdate.dl.BBUpdateManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UrlUtil
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * desc：更新管理类
 */
object UpdateManager {

    /**
     * Marks that no flow was chosen; Play's type constants are 0 and 1, so -1 cannot collide with
     * them.
     */
    private const val updateTypeNone = -1

    private lateinit var mAppUpdateManager: AppUpdateManager
    private var appUpdateInfo: AppUpdateInfo? = null
    private lateinit var mInstallStateUpdatedListener: InstallStateUpdatedListener
    /**
     * Last status seen by the install listener, kept so only changes are reported; it is 0 before
     * any callback.
     */
    var installStatus: Int = 0
        private set
    var updateType: Int = updateTypeNone
    var availableVersionCode: Int = 0
    /**
     * Holds the first item of the server response and stays null until requestUpdateType succeeds
     * with a non-empty list; it is assigned from a callback running on an RxJava io thread.
     */
    private var updateData: UpdateDataBean? = null
    private const val showTimeKey = "plugin_google_update_show_time"

    /**
     * 从服务端请求升级类型
     */
    private fun requestUpdateType() {
        if (!NetUtil.isNetActive()) return
        val url = UrlUtil.getURL4JalnorenManager() + "v4/get_force_update"
        val app = App.get()
        val pkg = app.packageName
        val versionCode = App.get().versionCode.toString()
        val channel = App.get().channel
        // The result arrives asynchronously, so a startUpdate call made before it lands sees
        // updateData as null and can only choose flexible.
        BBUpdateManager.getService().checkUpdate(url, "3", pkg, versionCode, channel)
            ?.subscribeOn(Schedulers.io())?.subscribe(object :
                BBResponseObserver<BaseNetBean<UpdateDataBean>>() {
                override fun onSuccess(bean: BaseNetBean<UpdateDataBean>) {
                    super.onSuccess(bean)
                    if (bean.isSuccess) {
                        if (bean.data != null && bean.data.isNotEmpty()) {
                            BBLogUtil.i("PluginGoogleUpdate", "request data success")
                            updateData = bean.data[0]
                        }
                    }
                }

                override fun onFail(
                    response: Response<BaseNetBean<UpdateDataBean>>?,
                    e: Throwable
                ) {
                    super.onFail(response, e)
                    BBLogUtil.i("PluginGoogleUpdate", e.message)
                }
            })
    }

    /**
     * 判断是否是新的一天,每天最多显示一次灵活更新
     */
    private fun shouldShowToday(): Boolean {
        val lastShowTime = SpUtil.getLong(showTimeKey, 0)
        // Compares day counts, not timestamps: last shown 19675 and today 19675 means the prompt
        // already appeared. The default 0 makes the first check return true.
        return getCurrentDay() != lastShowTime
    }

    /**
     * 缓存显示时间
     */
    private fun saveShowTime() {
        SpUtil.putLong(showTimeKey, getCurrentDay())
    }

    /**
     * 获取当前天数
     */
    private fun getCurrentDay(): Long {
        // Whole days since the epoch in UTC, so the day changes at UTC midnight; for example,
        // 1,700,000,000,000 ms gives 19675.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    /**
     * 开始更新
     */
    fun startUpdate() {
        //没有更新信息时不处理
        val appUpdateInfo = appUpdateInfo ?: run {
            BBLogUtil.i("PluginGoogleUpdate", "data is empty${updateData == null} ${appUpdateInfo == null}")
            return
        }
        val updateData = updateData
        //强制升级优先级高于灵活升级
        var updateType = updateTypeNone
        // Forced mode needs both server flags; missing updateData never yields immediate.
        if (updateData != null && updateData.isUpdate && updateData.isForce) { //优先检测强制
            updateType = AppUpdateType.IMMEDIATE
        }
        // Falls back to flexible when the server did not ask for a forced update or Play disallows
        // immediate. The day is saved only when flexible is actually chosen, so a day on which
        // Play disallows flexible does not use up the once-per-day prompt.
        if (updateType != AppUpdateType.IMMEDIATE || !appUpdateInfo.isUpdateTypeAllowed(
                updateType
            )
        ) { //检测灵活
            updateType = updateTypeNone
            if (shouldShowToday()) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    updateType = AppUpdateType.FLEXIBLE
                    saveShowTime()
                }
            }
        }
        // Stored even when the result is none, which turns off the resume and foreground checks
        // and makes AiolosHelper skip reporting.
        UpdateManager.updateType = updateType
        BBLogUtil.i("PluginGoogleUpdate", "current update type is $updateType")
        if (updateType != updateTypeNone) { //弹出更新
            AiolosHelper.reportForceUpdateEvent()
            mAppUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                updateType,
                App.get().mainActivity,
                9008
            )
        }
    }

    /**
     * 是否强制升级：服务端要求强制升级，且 Play 允许立即更新（与 startUpdate 的判断一致）
     */
    fun isForceUpdate(): Boolean {
        val updateData = updateData ?: return false
        return updateData.isUpdate && updateData.isForce
                && appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) == true
    }

    /**
     * 初始化 google 更新策略
     */
    fun initAppUpdate() {
        // Without network nothing is set up, neither the manager nor the listener; appUpdateInfo
        // then stays null, so startUpdate returns early.
        if (!NetUtil.isNetActive()) return
        //创建管理类
        mAppUpdateManager = AppUpdateManagerFactory.create(App.get())

        //初始化更新信息,如果更新信息非空，则进行更新类型检测
        mAppUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener { appUpdateInfo ->
                val updateAvailability = appUpdateInfo.updateAvailability()
                val isAvailable = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                BBLogUtil.i("PluginGoogleUpdate", "updateAvailability:$isAvailable")
                // The server is queried only when Play reports an available update that allows at
                // least one type; otherwise updateData stays null.
                if (isAvailable) {
                    this@UpdateManager.appUpdateInfo = appUpdateInfo
                    this@UpdateManager.availableVersionCode = appUpdateInfo.availableVersionCode()
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    ) { //满足任意一种规则,向服务器拉取更新类型
                        requestUpdateType()
                    } else {
                        BBLogUtil.i("PluginGoogleUpdate", "sdk don`t allow update")
                    }
                } else {
                    //在第一次请求更新信息的时候，添加安装完成的状态的判断
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) { //完成检查安装
                        BBLogUtil.e("PluginGoogleUpdate", "DOWNLOADED")
                        // With no new update available but a previously downloaded one waiting,
                        // the immediate flow is launched so the install can finish.
                        mAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            App.get().mainActivity,
                            9008
                        )
                    }
                }
            }
        }

        //状态更新监听
        mInstallStateUpdatedListener = InstallStateUpdatedListener { state ->
            if (installStatus != state.installStatus()) {
                // Reporting only transitions keeps repeated callbacks with the same status from
                // producing duplicate events.
                installStatus = state.installStatus()
                AiolosHelper.reportInstallStatus(installStatus)
            }
        }

        // Each call creates a fresh manager and registers a fresh listener on it.
        mAppUpdateManager.registerListener(mInstallStateUpdatedListener) // 注册改变监听回调
    }

    /**
     * 后台返回到前台，检测升级状态
     */
    fun checkUpdateOnForeground() {
        //检测下升级安装的结果，如果有下载完成的消息，需要及时弹窗提示用户安装
        if (updateType != AppUpdateType.FLEXIBLE) return
        // Reached only after a flexible flow was started; once Play reports the download complete,
        // the immediate flow is launched to prompt for installation.
        mAppUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        App.get().mainActivity,
                        9008
                    )
                }
            }
        }
    }

    /**
     * 从详情页按返回键恢复前台，检测更新状态，补充弹窗
     */
    fun checkUpdateOnResume() {
        if (updateType != AppUpdateType.IMMEDIATE) return
        //仅针对强制更新
        mAppUpdateManager.appUpdateInfo.apply {
            // For a forced update, relaunches the immediate flow when Play says an update the app
            // triggered is still in progress, so leaving the update screen does not leave it
            // unfinished.
            addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        App.get().mainActivity,
                        9008
                    )
                }
            }
        }
    }
}
