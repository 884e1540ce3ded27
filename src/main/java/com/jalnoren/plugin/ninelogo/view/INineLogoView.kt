/*
 * Declares the callbacks a presenter uses to hand the splash view its icon entries for display.
 */
package com.jalnoren.plugin.ninelogo.view

import android.widget.ImageView

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

/**
 * 功能：九宫格开屏插件接口
 */
interface INineLogoView {

    fun showIcons(list: MutableList<NineLogoBean>)

    fun bindIcon(icon: ImageView, item: NineLogoBean)

}
