/*
 * Decides whether the device meets an install-list rule given as JSON. Language, platform and
 * channel must each be empty or match the device, and platform only matches "2". Then ruleType
 * checks the listed packages against the installed JalnoRen apps from ApkUtil: "1" needs all of
 * them, "2" needs any. A null rule or an empty package list counts as met.
 */
package com.jalnoren.managers.push

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson

class InstallListRuleLogic {

    private fun checkInstallList(ruleType: String?, apkList: List<InstallListRuleBean.ApkBean?>? = null): Boolean {
        if (CollectionUtil.isEmpty(apkList)) {
            return true
        }
        // 所有安装的宝宝巴士app
        val installedJalnoRenAppPackageNames = ApkUtil.getInstalledJalnoRenAppPackageName()
        // When packages are listed but none of these apps is installed, every ruleType fails,
        // unknown ones included.
        if (CollectionUtil.isEmpty(installedJalnoRenAppPackageNames)) {
            // 未安装宝宝巴士app
            return false
        }
        when (ruleType) {
            "1" -> {// 安装了所有条件中的app
                if (apkList != null) {
                    for (apkBean in apkList) {
                        // Example: the rule lists A and B and only A is installed; B finds no
                        // match, so the result is false.
                        if (installedJalnoRenAppPackageNames.none { TextUtils.equals(apkBean?.apk, it) }) {
                            return false
                        }
                    }
                    return true
                }
            }
            "2" -> {// 安装了其中任何一个
                if (apkList != null) {
                    for (apkBean in apkList) {
                        for (installedPackageName in installedJalnoRenAppPackageNames) {
                            // Example: under rule "2" with A and B, where only B is installed, the
                            // loop returns true on reaching B.
                            if (TextUtils.equals(apkBean?.apk, installedPackageName)) {
                                return true
                            }
                        }
                    }
                    return false
                } else {
                    return true
                }
            }
        }
        return true
    }


    fun isMeetRequire(json: String?): Boolean {
        // Malformed JSON makes Gson throw; null or empty JSON gives a null bean, which passes.
        val ruleBean = Gson().fromJson<InstallListRuleBean>(json, InstallListRuleBean::class.java)
        return isMeetRequire(ruleBean)
    }


    fun isMeetRequire(ruleBean: InstallListRuleBean?): Boolean {
        if (ruleBean == null) {
            return true
        }
        // The checks run in the order language, platform, channel, install list, and the first
        // mismatch returns false.
        if (TextUtils.isEmpty(ruleBean.language)
                        || TextUtils.equals(ruleBean.language, "${UIUtil.getLanguage()}")) {
            // 语言符合
        } else {
            return false
        }

        if (TextUtils.isEmpty(ruleBean.platform)
                        || TextUtils.equals(ruleBean.platform, "2")) {
            // 平台符合
        } else {
            return false
        }

        if (TextUtils.isEmpty(ruleBean.channel)
                        || TextUtils.equals(ruleBean.channel, App.get().channel)) {
            // 渠道符合
        } else {
            return false
        }

        return checkInstallList(ruleBean.ruleType, ruleBean.apkList)
    }

}
