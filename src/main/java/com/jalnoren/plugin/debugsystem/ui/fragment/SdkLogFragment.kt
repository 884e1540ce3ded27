/*
 * Shows the entries of SdkLogManager.data as a vertical list in the rv_log RecyclerView. A lazily
 * built adapter binds each row. It passes the entry's name and version, with the shared listener,
 * to TagManager.initTagRv for the row's nested rv_tag list, and the entry's status to
 * TagManager.initKeyword for the tv_msg text. The data is handed to the adapter once, each time
 * the view is created.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.base.BaseFragment
import com.jalnoren.plugin.debugsystem.bean.SdkLogBean
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager
import com.jalnoren.plugin.debugsystem.manage.TagManager

class SdkLogFragment : BaseFragment() {

    private val listener by lazy {
        object : BaseAdapter.OnRecyclerViewItemDataClickListener<String> {
            override fun onItemClick(t: String, p: Int) {
            }
        }

    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_sdk_log
    }

    private val adpter by lazy {
        object : BaseAdapter<SdkLogBean>(R.layout.item_list, null) {
            override fun convert(holder: BaseViewHolder?, item: SdkLogBean?) {
                // A row whose holder or item is null is left unbound instead of failing on a cast.
                if (holder != null && item != null) {
                    TagManager.initTagRv(
                        holder.getView(R.id.rv_tag) as RecyclerView,
                        listener,
                        item.name,
                        item.version
                    )
                    TagManager.initKeyword(holder.getView(R.id.tv_msg) as TextView, item.status, "")
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first access here builds the lazy adapter, so it only comes into being after the
        // view exists.
        requireView().findViewById<RecyclerView>(R.id.rv_log).adapter = adpter
        requireView().findViewById<RecyclerView>(R.id.rv_log).layoutManager =
            LinearLayoutManager(context)
        adpter.setData(SdkLogManager.data)
    }
}
