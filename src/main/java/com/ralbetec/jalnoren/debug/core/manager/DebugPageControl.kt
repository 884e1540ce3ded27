/*
 * Keeps debug pages in one map keyed by title, so registering a second page under the same name
 * replaces the first. Fragment pages and edit-and-button pages are created and stored right away.
 * Widget pages and widget groups come from anonymous builders: each one reuses an existing entry
 * of the matching type under that name, or makes a new one, and then stores it. Widgets added
 * through a page builder go into the group created most recently on that builder. getPageList
 * copies the map values in the order mutableMapOf keeps, which is insertion order.
 */
package com.ralbetec.jalnoren.debug.core.manager

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.debug.base.control.IDebugPageControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.page.EditAndButtonPageData
import com.ralbetec.jalnoren.debug.core.page.FragmentPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData

class DebugPageControl : IDebugPageControl {

    private var pageGroupList: MutableMap<String, BasePageData> = mutableMapOf()

    fun init() {
        DebugAppInfoManager.initDefaultPage()
    }

    fun getPageList(): MutableList<BasePageData> {
        // Returns a new list, so changing it does not change the registry, although the page
        // objects in it are the same instances.
        return pageGroupList.values.toMutableList()
    }

    fun getWidgetPage(name: String): BasePageData? {
        return pageGroupList[name]
    }

    /**
     * Replaces any page already stored under name, whatever its type.
     */
    override fun createDebugFragmentPage(name: String, fragment: Fragment) {
        pageGroupList[name] = FragmentPageData(name, fragment)
    }

    override fun createDebugWidgetPage(name: String): IDebugWidgetPage {
        return buildDebugWidgetPage(name)
    }

    override fun createDebugWidgetGroup(name: String): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name)
    }

    override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name, width)
    }

    override fun createDebugEditAndButtonPage(name: String): IEditAndButtonPage {
        return object : IEditAndButtonPage {
            /**
             * The page goes into the map while the builder is constructed, so it is listed even if
             * no setter is ever called. Each setter changes this same page and returns the builder
             * for chaining.
             */
            var page: EditAndButtonPageData = EditAndButtonPageData(name)

            init {
                pageGroupList[name] = page
            }

            override fun setEditTexts(vararg editTextHints: String): IEditAndButtonPage {
                page.setEditTexts(*editTextHints)
                return this
            }

            override fun setButtons(vararg buttonNames: String): IEditAndButtonPage {
                page.setButtons(*buttonNames)
                return this
            }

            override fun setListener(listener: IDebugEditAndButtonPageListener?): IEditAndButtonPage {
                page.listener = listener
                return this
            }

            override fun setEnableLog(isEnable: Boolean): IEditAndButtonPage {
                page.isEnableLog = isEnable
                return this
            }

            override fun addLog(log: String?): IEditAndButtonPage {
                // When logContorl is null the log is dropped without error.
                page.logContorl?.addLog(log)
                return this
            }
        }
    }

    private fun buildDebugWidgetPage(name: String): IDebugWidgetPage {
        return object : IDebugWidgetPage {
            var widgetPage: WidgetPageData
            var widgetGroup: WidgetGroupData? = null

            init {
                // If name is already a WidgetPageData, the builder appends to that page. If name
                // holds another page type, a new WidgetPageData replaces it under its title.
                widgetPage = getWidgetPage(name).let {
                    if (it is WidgetPageData) {
                        it
                    } else {
                        WidgetPageData(name)
                    }
                }
                pageGroupList[widgetPage.title] = widgetPage
            }

            override fun createDebugWidgetGroup(name: String): IDebugWidgetPage {
                // Width 0 is the value used when the caller gives no width.
                createDebugWidgetGroup(name, 0)
                return this
            }

            override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetPage {
                // Each call makes a new group, even if the page already has one with this name,
                // and that group becomes the target of addWidget.
                var group = WidgetGroupData(name)
                group.width = width
                widgetPage.addWidgetGroup(group)
                widgetGroup = group

                return this
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetPage {
                // Until createDebugWidgetGroup has been called, widgetGroup is null and the widget
                // is ignored, so callers must create a group first.
                widgetGroup?.addWidget(widget)

                return this
            }
        }
    }

    private fun buildDebugWidgetGroup(name: String, width: Int = 0): IDebugWidgetGroup {
        return object : IDebugWidgetGroup {
            var widgetGroup: WidgetGroupData

            init {
                widgetGroup = WidgetGroupData(name)
                // An existing WidgetGroupData under name is reused and keeps its original width;
                // otherwise a new group is built with the given width. For example, registering
                // group "A" with width 2 and then again with width 5 keeps width 2 and appends to
                // the same group.
                widgetGroup = getWidgetPage(name).let {
                    if (it is WidgetGroupData) {
                        it
                    } else {
                        WidgetGroupData(name).apply {
                            this.width = width
                        }
                    }
                }
                pageGroupList[widgetGroup.title] = widgetGroup
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetGroup {
                widgetGroup.addWidget(widget)
                return this
            }

        }
    }
}
