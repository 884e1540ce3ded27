/*
 * Helpers for debug log tags: merging tag arrays, turning stack traces into strings,
 * case-insensitive keyword matching, mapping Log priorities to letters, and showing tags in a
 * horizontal RecyclerView. The shared mKeyWord, set from outside, drives initKeyword. The tag
 * adapter built in initTagRv calls initKeyword for every item it binds, so a changed keyword shows
 * on the next bind.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder

import java.util.Arrays
import java.util.Locale

object TagManager {

    /**
     * Current search keyword shared by all callers; null or empty means initKeyword shows text
     * without highlighting.
     */
    var mKeyWord: String? = null

    /**
     * 合并标签
     */
    fun mergeTag(second: Array<String>?, vararg first: String): Array<String> {
        var second = second
        if (second == null) {
            second = arrayOf()
        }
        // The result puts first before second: first (a, b) with second [c] gives [a, b, c]; a
        // null second adds nothing.
        val result = Arrays.copyOf(first, first.size + second.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    fun transformStackTrace(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        // Null or empty input yields null rather than an empty array; otherwise each entry is the
        // element's toString.
        if (null == stackTraceElements || stackTraceElements.size == 0) {
            return null
        }
        val stackTrace = arrayOfNulls<String>(stackTraceElements.size)
        val size = stackTraceElements.size
        for (i in 0 until size) {
            val traceElement = stackTraceElements[i].toString()
            stackTrace[i] = traceElement
        }
        return stackTrace
    }

    fun isContains(vararg msg: String): Boolean {
        try {
            // msg[0] is the keyword and the remaining entries are the texts to search. An empty
            // keyword matches everything, and an empty msg throws, is caught and returns false.
            val keyword = msg[0]
            if (TextUtils.isEmpty(keyword)){
                return true
            }
            for (i in 1 until msg.size){
                val log = msg[i]
                if (!TextUtils.isEmpty(log) && log.lowercase(Locale.getDefault()).indexOf(
                        keyword.lowercase(Locale.getDefault())) != -1){
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getLogType(type: Int): String {
        // Unknown priorities fall back to v.
        return when (type) {
            Log.VERBOSE -> "v"
            Log.DEBUG -> "d"
            Log.INFO -> "i"
            Log.WARN -> "w"
            Log.ERROR -> "e"
            Log.ASSERT -> "a"
            else -> "v"
        }
    }

    /**
     * 加载标签
     */
    @JvmStatic
    fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<*>?,
        vararg tag: String
    ) {
        val tags = tag.toList()
        var mAdapter: BaseAdapter<String>? = null
        // The adapter is cached in rv.tag, so later calls on the same view only swap the data. The
        // listener is attached only when the adapter is first created.
        if (rv.tag != null && rv.tag is BaseAdapter<*>) {
            mAdapter = rv.tag as BaseAdapter<String>
        }
        if (mAdapter == null) {
            mAdapter = object : BaseAdapter<String>(R.layout.debugsystem_item_tag, tags) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    val tvContent = holder.getView(R.id.tv_tag) as TextView
                    initKeyword(tvContent, item)
                }
            }
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = mAdapter
            rv.tag = mAdapter

            mAdapter.setItemDataClickListner(listener)
        } else {
            mAdapter.setData(tags)
        }
    }

    /**
     * 关键字着色
     */
    @JvmStatic
    fun initKeyword(tvContent: TextView, content: String?) {
        if (TextUtils.isEmpty(content)) {
            tvContent.text = content
            return
        }
        // Without a keyword, or when the content does not contain it, the plain text is shown.
        if (TextUtils.isEmpty(mKeyWord) ||
            !(content ?: "").lowercase(Locale.getDefault())
                .contains(mKeyWord?.lowercase(Locale.getDefault()) ?: "")
        ) {
            tvContent.text = content
            return
        }
        // Only the first case-insensitive match is coloured, and it keeps its original casing:
        // content "Hello World" with keyword "wor" gives index 6, start "Hello ", keyword "Wor"
        // and last "ld".
        val index = content?.indexOf(mKeyWord ?: "", ignoreCase = true) ?: -1
        if (index == -1) {
            return
        }
        //获取关键字长度
        val keyLength: Int = mKeyWord?.length ?: 0
        val start: String = content?.substring(0, index) ?: ""
        val keyword: String? = content?.substring(index, index + keyLength)
        val last: String = content?.substring(index + keyLength) ?: ""
        tvContent.text = Html.fromHtml("$start<font color=#FF0000>$keyword</font>$last")
    }

    fun showStackTrace(
        drawerLayout: DrawerLayout?,
        rvStackTrace: RecyclerView?,
        stackTraceElements: Array<StackTraceElement>?
    ) {

    }
}
