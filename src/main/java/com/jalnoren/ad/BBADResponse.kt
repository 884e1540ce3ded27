package com.jalnoren.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import java.io.Serializable

/**
 * 拉取广告后返回的结果数据
 */
open abstract class BBADResponse : Serializable {

    /**
     * 第三方监听绑定
     */
    var bbADListener: BBADListener? = null
    /**
     * Banner 类型
     */
    var bannerType: Int = 0
    /**
     * 广告类型（第三方：11,oppo ，24,topon）
     */
    var advertiserType = ""
    /**
     * 广告格式
     */
    var adFormat = ""
    /**
     * 广告位置
     */
    var adPosition = ""

    /**
     * logo 类型
     */
    var logoType = ""

    /**
     * appId
     */
    var appId = ""

    /**
     * 广告位ID
     */
    var unitId = ""

    /**
     * 广告标题
     */
    var title = ""

    /**
     * 描述(或副标题)
     */
    var describe = ""

    /**
     * 广告图片的url
     */
    var imageUrl = ""

    /**
     * 广告图标url
     */
    var iconUrl = ""

    /**
     * 是否需要通过本地配置 控制展示  true 不需要，由平台定，如第三方。false 由本地判断通过 如自定义广告
     */
    var needPass = true

    /**
     * 本地位置索引 自定义广告时，用来 区分 逻辑 单独处理  默认-1
     */
    var localIndex = -1
    /**
     * 是否为下载应用广告
     */
    var isDownloadApp = false

    /**
     * 是否需要由 BB 处理点击
     */
    var isNeedRealizeClickByBB = false

    /**
     * 渲染用的广告容器 view
     */
    @Transient
    var rendAdView: FrameLayout? = null

    /**
     * 广告提示资源 id
     */
    var adTipResId: Int = 0

    /**
     * 初始化数据
     */
    fun initData(adConfigItemBean: AdConfigItemBean) {
        this.appId = adConfigItemBean.adAppId
        this.unitId = adConfigItemBean.adUnitId
        this.advertiserType = adConfigItemBean.advertiserType
        this.adFormat = adConfigItemBean.adFormat
        this.adPosition = adConfigItemBean.adPosition
        this.bannerType = adConfigItemBean.bannerType
    }

    /**
     * 渲染到自定义样式 view 操作，必须先操作这里面
     */
    open fun preRender() {
        rendAdView = FrameLayout(App.get().curAct)
    }

    /**
     * 通知第三发处理点击事件（部分第三发自己接管点击） 部分由 BB 处理
     */
    abstract fun onThridHandleClick(view: View)

    /**
     * 处理广告展示
     */
    abstract fun onExplore(rootView: ViewGroup, clickViews: List<View>)

    /**
     * 销毁第三方广告
     */
    abstract fun destroy()
}
