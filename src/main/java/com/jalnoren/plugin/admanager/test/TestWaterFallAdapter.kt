/*
 * Shows a list of AdConfigItemBean entries as editable rows and writes every edit straight back
 * into the bean held in items. Each bind renames the bean's adUnitId from its position and
 * attaches fresh listeners: a text watcher for localActionTime and two radio groups for
 * localIsSucceed and localIsInBlack. The list is filled through setItems or addItem and shrinks
 * through removeItem, which the row's delete button calls.
 */
package com.jalnoren.plugin.admanager.test

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R

/**
 * 描述：测试瀑布流
 */
class TestWaterFallAdapter(private val mContext: Context) : RecyclerView.Adapter<TestWaterFallVH>() {

    /**
     * Public and mutable; the row listeners change the beans stored here in place.
     */
    val items = mutableListOf<AdConfigItemBean>()

    fun setItems(list: List<AdConfigItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestWaterFallVH {
        val view = View.inflate(mContext, R.layout.vh_test_water_fall, null)
        return TestWaterFallVH(view)
    }

    override fun onBindViewHolder(holder: TestWaterFallVH, position: Int) {
        Log.d("haha", "广告：" + position)

        val adConfigItemBean = items[position]
        if (adConfigItemBean != null) {
            // Position 3 gives "test10003". Since this runs on every bind, the ids follow the
            // current positions.
            adConfigItemBean.adUnitId = "test" + (10000 + position)
            holder.tagTv.text = "广告位：${adConfigItemBean.adUnitId}"
            (holder.actionTimeEt.tag as? TextWatcher)?.let { holder.actionTimeEt.removeTextChangedListener(it) }
            holder.actionTimeEt.setText(adConfigItemBean.localActionTime.toString())
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    val text = holder.actionTimeEt.text?.toString()?.trim()
                    // An empty field resets the value to 1f. Text that does not parse, such as
                    // "1.2.", leaves the previous value unchanged.
                    if (TextUtils.isEmpty(text)) {
                        adConfigItemBean.localActionTime = 1f
                    } else {
                        text?.toFloatOrNull()?.let { adConfigItemBean.localActionTime = it }
                    }
                }

            }
            holder.actionTimeEt.addTextChangedListener(watcher)
            // Keeps the watcher on the view so the next bind can find and remove it.
            holder.actionTimeEt.tag = watcher
            initStatus(holder, adConfigItemBean)
            initBlack(holder, adConfigItemBean)
            holder.deleteBtn.setOnClickListener {
                removeItem(position)
            }
        }
    }

    private fun initStatus(
        vh: TestWaterFallVH,
        adConfigItemBean: AdConfigItemBean
    ) {
        // The listener is set before check(default), so the check calls it and writes the same
        // value back. Any other id, such as -1 from a cleared group, counts as false.
        vh.statusRg.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.succeedRb -> {
                    adConfigItemBean.localIsSucceed = true
                }

                R.id.failRb -> {
                    adConfigItemBean.localIsSucceed = false
                }

                else -> {
                    adConfigItemBean.localIsSucceed = false
                }

            }
        }
        val default = if (adConfigItemBean.localIsSucceed) R.id.succeedRb else R.id.failRb
        vh.statusRg.check(default)
    }

    fun addItem() {
        val adConfigItemBean = AdConfigItemBean()
        items.add(adConfigItemBean)
        notifyItemInserted(items.size)
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // The full refresh rebinds every row, which renews the positions captured by the delete
        // listeners and the adUnitId values built from them.
        notifyDataSetChanged()
    }

    private fun initBlack(
        vh: TestWaterFallVH,
        adConfigItemBean: AdConfigItemBean
    ) {
        // Follows the same order and fallback rules as initStatus, but for localIsInBlack.
        vh.blackRg.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
            when (i) {
                R.id.blackYesRb -> {
                    adConfigItemBean.localIsInBlack = true
                }

                R.id.blackNoRb -> {
                    adConfigItemBean.localIsInBlack = false
                }

                else -> {
                    adConfigItemBean.localIsInBlack = false
                }
            }
        }
        val default = if (adConfigItemBean.localIsInBlack) R.id.blackYesRb else R.id.blackNoRb
        vh.blackRg.check(default)
    }
}
