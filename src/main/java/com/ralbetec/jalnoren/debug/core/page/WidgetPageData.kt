/*
 * Page made of ordered widget groups; addWidgetGroup returns the page for chaining, while
 * createWidgetGroup registers a new named group and returns it so widgets can be added.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData

class WidgetPageData(title: String):BasePageData(title) {

    var groups:MutableList<WidgetGroupData> = ArrayList()

    fun addWidgetGroup(widgetGroup:WidgetGroupData):WidgetPageData{
        groups!!.add(widgetGroup)
        return this
    }

    fun createWidgetGroup(name: String):WidgetGroupData{
        val group = WidgetGroupData(name)
        addWidgetGroup(group)
        return group
    }
}
