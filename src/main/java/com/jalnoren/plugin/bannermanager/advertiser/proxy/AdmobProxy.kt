/*
 * Plugs the Google Mobile Ads SDK into the base proxy's availability check by naming the class to
 * probe and the config fields it needs.
 */
package com.jalnoren.plugin.bannermanager.advertiser.proxy

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy

class AdmobProxy(adConfigItem: AdConfigItemBean) : BaseAdvertiserProxy("Admob", adConfigItem) {

    override fun checkConfig(): Boolean {
        // Either ID being null or empty fails the check.
        return !TextUtils.isEmpty(adConfigItem.adAppId)
                && !TextUtils.isEmpty(adConfigItem.adUnitId)
    }

    override fun getSdkClassNames(): Array<String> {
        return arrayOf("com.google.android.gms.ads.MobileAds")
    }
}
