/*
 * Tracks one native banner slot for business code: a tag built from advertiser and position, the
 * loaded NativeAdResponse and a load state. Callers move the state with startLoad, loadSuccess,
 * loadFail and draw, and loadSuccess also builds a MaterialInfoBean from the response's fields.
 * Each of these methods sets its state without checking the previous one.
 */
package com.jalnoren.ad

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil

/*
* 原生banner 前端业务逻辑数据
* */
class NativeBannerBData(val adConfigItemBean: AdConfigItemBean, position: String) {

    /**
     * For example, advertiserType "13" and position "top" give "GDT_top"; unlisted types use
     * "Other".
     */
    val tag: String = getAdvertiserStr(adConfigItemBean.advertiserType) + "_" + position

    private fun getAdvertiserStr(type: String): String {
        return when (type) {
            "2" -> "Baidu"
            "15" -> "TT"
            "13" -> "GDT"
            "24" -> "Topon"
            "32" -> "KS"
            else -> "Other"
        }
    }

    companion object {
        private const val STATUS_NONE = 0//none
        private const val STATUS_LOADING = 1// loading
        private const val STATUS_FAIL = 2//fail
        private const val STATUS_LOADED = 3//loaded
        private const val STATUS_DRAWN = 4//drawn
    }

    //实例
    var nativeAdResponse: NativeAdResponse? = null
    /**
     * Holds one of the STATUS_ constants, which isLoaded and isLoading read.
     */
    var state: Int = STATUS_NONE
    var materialInfoBean: MaterialInfoBean? = null//第三方素材数据来源

    private fun initMaterialInfo(data: NativeAdResponse?): MaterialInfoBean {
        BBLogUtil.d("initMaterialInfo")
        return MaterialInfoBean(
            data?.getTitle(),
            data?.getDesc(),
            data?.getIconUrl(),
            data?.getImageUrl(),
            BusinessAdUtil.getCnStrWithAdvertiser(data?.getAdType()),
            data?.getAppId(),
            data?.getUnitId(),
            "17"
        )
    }

    /*
* 开始加载
* */
    fun startLoad() {
        state = STATUS_LOADING
    }

    /*
    * 请求成功
    * */
    fun loadSuccess(response: NativeAdResponse) {
        this.nativeAdResponse = response
        state = STATUS_LOADED
        // Built after the response is stored, from its title, description, image URLs and ids,
        // plus the advertiser name from BusinessAdUtil.
        this.materialInfoBean = initMaterialInfo(this.nativeAdResponse)
    }

    /*
    * 请求失败
    * */
    fun loadFail() {
        state = STATUS_FAIL
    }

    /*
    * 是否加载成功
    * */
    fun isLoaded(): Boolean {
        return state == STATUS_LOADED
    }

    fun isLoading(): Boolean {
        return state == STATUS_LOADING
    }

    /*
    * 绘制完成
    * */
    fun draw() {
        // After draw, isLoaded returns false.
        state = STATUS_DRAWN

    }

}
