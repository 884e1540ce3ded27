/*
 * Lists WeMediaBean records from WeMediaManager in one column. Each row shows a formatted time,
 * the record key with a source label, and the insert-push result text.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.text.TextUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;
import com.jalnoren.plugin.debugsystem.manage.WeMediaManager;
import com.jalnoren.plugin.debugsystem.utils.DateUtils;

public class WeMediaFragment extends BaseFragment {
    private RecyclerView rvLog;
    private BaseAdapter adapter;
    private DrawerLayout drawerLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_we_media;
    }

    @Override
    public void initView() {
        rvLog = (RecyclerView) mView.findViewById(R.id.rv_log);
        drawerLayout = (DrawerLayout) mView.findViewById(R.id.drawer);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new BaseAdapter<WeMediaBean>(R.layout.item_we_media, WeMediaManager.getInstance().getWeMediaBeanList()) {
            @Override
            protected void convert(BaseViewHolder holder, WeMediaBean weMediaBean) {
                holder.setTvText(R.id.tv_time, DateUtils.longToDateString(weMediaBean.getTime()));
                // TextUtils.equals treats two nulls as equal, so a record whose ad-data and
                // insert-push results are both null, or both "ok", is labelled 自媒体. Any
                // difference, such as null against "ok", gives 自荐推送.
                if (TextUtils.equals(weMediaBean.getAdDataResult(), weMediaBean.getInsertPushResult())) {
                    holder.setTvText(R.id.tv_key, weMediaBean.getKey() + ":自媒体");
                } else {
                    holder.setTvText(R.id.tv_key, weMediaBean.getKey() + ":自荐推送");
                }
                // The log line always shows the insert-push result, whichever label was chosen
                // above.
                holder.setTvText(R.id.tv_log, weMediaBean.getInsertPushResult());
            }
        };
        // A vertical staggered grid with one span is used here as a single-column list.
        rvLog.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvLog.setAdapter(adapter);
    }
}
