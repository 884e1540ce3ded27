/*
 * Declares the icon screen presenter's work: load entries, open one with its list position, record
 * its display time, refresh local blacklist data and preload an entry.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface INineLogoPersenter {
    /**
     * 获取数据
     */
    fun loadAdList()

    /**
     * 跳转对应的广告界面
     */
    fun openAd(context: Context, bean: NineLogoBean,position:Int)

    /**
     * 修改本地存储的显示时间
     */
    fun recordShowTime(bean: NineLogoBean)

    /**
     * 更新黑名单数据
     */
    fun updateLocalBlackList()

    /**
     * 预加载
     * @param bean NineLogoBean 需要预加载的对象
     */
    fun preLoadAd(bean:NineLogoBean)
}
