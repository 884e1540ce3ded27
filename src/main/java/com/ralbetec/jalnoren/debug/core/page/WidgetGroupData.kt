/*
 * Titled group of widgets that builds its own view: createView inflates the group layout, applies
 * an optional width, and fills a single-column vertical list through WidgetAdapter with the
 * widgets list.
 */
package com.ralbetec.jalnoren.debug.core.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.adapter.WidgetAdapter
import com.ralbetec.jalnoren.debug.core.base.BasePageData

class WidgetGroupData(title: String) : BasePageData(title){

    /**
     * 内容
     */
    var widgets:MutableList<BaseWidget> = ArrayList()

    /**
     * 宽度
     */
    var width:Int = 0

    fun createView(context:Context):View{
        // Inflated without a parent, so the caller attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.debugsystem_item_widget_group,null,false)
        // Width is in dp and 0 keeps the layout's own width; at density 2.0, a width of 100
        // becomes 200.
        if(width != 0){
            val layoutParams = view.findViewById<LinearLayout>(R.id.lay).layoutParams
            layoutParams.width = view.context.dip2Px(width)
        }
        view.findViewById<TextView>(R.id.tv_title).text = title
        if(widgets != null){
            val rvWidgets = view.findViewById<RecyclerView>(R.id.rv_widgets)
            rvWidgets.layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
            rvWidgets.adapter = WidgetAdapter(context,widgets)
        }
        return view
    }

    fun addWidget(widget:BaseWidget){
        widgets!!.add(widget)
    }

    private fun Context.dip2Px(dip: Int): Int {
        val r = resources
        // Adding 0.5 before truncation rounds to the nearest pixel: 33 dp at density 1.5 is 49.5,
        // which becomes 50.
        return (dip * r.displayMetrics.density + 0.5f).toInt()
    }
}
