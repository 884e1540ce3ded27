/*
 * Wraps one RecyclerView row view and exposes its text field, input, radio groups and button, each
 * looked up from that row on first use.
 */
package com.jalnoren.plugin.admanager.test

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.plugin.admanager.R

/**
 * 描述：测试瀑布流的ViewHolder
 */
class TestWaterFallVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lazy lookup runs once, on first read, and then caches the view; if the row has no view
     * with this id, the non-null cast throws.
     */
    val tagTv: TextView by lazy { itemView.findViewById<View>(R.id.tagTv) as TextView }
    val actionTimeEt: EditText by lazy { itemView.findViewById<View>(R.id.actionTimeEt) as EditText }
    val statusRg: RadioGroup by lazy { itemView.findViewById<View>(R.id.statusRg) as RadioGroup }
    val deleteBtn: Button by lazy { itemView.findViewById<View>(R.id.deleteBtn) as Button }
    val blackRg: RadioGroup by lazy { itemView.findViewById<View>(R.id.blackRg) as RadioGroup }
}
