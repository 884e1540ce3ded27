/*
 * Shows captured HTTP exchanges from LogNetworkManager as a keyword-filtered list and opens a
 * detail screen for a tapped entry. While the fragment is marked visible to the user, a logger
 * registered with the manager reacts to a request starting by rebuilding the list and to a request
 * ending by redrawing it. updateData reads the manager's logs on an IO thread and keeps the
 * entries whose displayed fields match mKeyWord. It then hands the result to the adapter on the
 * main thread. Tapping a row turns the entry into labelled text lines and passes them to
 * ContentActivity.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.jalnoren.plugin.debugsystem.utils.StringUtil;
import com.jalnoren.utils.Base64Utils;
import com.jalnoren.utils.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求情况
 */
public class NetworkFragment extends BaseMenuFragment {
    private RecyclerView rvNetwork;
    /**
     * Kept so changeStackFromEnd can change stacking later; null until initRecyclerView runs.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until initView runs, which is why the logger callbacks check it before use.
     */
    private BaseAdapter mAdapter;


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_network;
    }

    @Override
    public void initView() {
        rvNetwork = (RecyclerView) mView.findViewById(R.id.rv_network);
        initRecyclerView();
    }

    @Override
    public void changeKeyWord(String keyWord) {
        // The argument is not read here; filtering in updateData uses the mKeyWord field.
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (layoutManager != null) {
            // Stacking is set to the negation of the flag, as in initRecyclerView, so the two
            // places must stay in step.
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    /**
     * The adapter starts with no data, so the list stays empty until updateData delivers rows.
     */
    private void initRecyclerView() {
        (mAdapter = new BaseAdapter<HttpGroup>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, HttpGroup httpGroup) {
                TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
                LinearLayout linBg = (LinearLayout) holder.getView(R.id.lin_bg);
                // State 1 picks the success colour and state 2 the error colour; any other value
                // falls back to the loading colour.
                if (httpGroup.getState() == 1) {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_success));
                } else if (httpGroup.getState() == 2) {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_error));
                } else {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_loading));
                }

                // Gets the URL and current keyword for the message view; the URL is also the first
                // field the filter in updateData matches against.
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg), httpGroup.getUrl(), mKeyWord);

                // A zero value means the figure is not recorded yet, so a fixed label replaces it;
                // e.g. a start time of 0 shows the label instead of a formatted epoch date.
                String timeConsuming = httpGroup.getTimeConsuming() == 0 ? "加载中" : "耗时" + httpGroup.getTimeConsuming() + "ms";
                String startTime = httpGroup.getStartTime() == 0 ? "开始时间" : sdf.format(new Date(httpGroup.getStartTime()));
                String endTime = httpGroup.getEndTime() == 0 ? "结束时间" : sdf.format(new Date(httpGroup.getEndTime()));

                // The tag values follow the same order as the fields passed to isContains in
                // updateData, so what is shown is what gets matched.
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag), tagListener, httpGroup.getMethod(), timeConsuming, startTime, endTime, httpGroup.getRequestParameters());

            }
        }).setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup httpGroup, int position) {
                showHttpInfo(httpGroup);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvNetwork.setLayoutManager(layoutManager);
        rvNetwork.setAdapter(mAdapter);
    }

    private void updateData() {
        // The filter rebuilds the same display strings as convert, so a keyword typed against a
        // formatted time or elapsed label still matches. onError is empty, so a failure leaves the
        // adapter showing its previous data.
        Observable.from(LogNetworkManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<HttpGroup, Boolean>() {
                    @Override
                    public Boolean call(HttpGroup httpGroup) {
                        String startTime = httpGroup.getStartTime() == 0 ? "开始时间" : sdf.format(new Date(httpGroup.getStartTime()));
                        String endTime = httpGroup.getEndTime() == 0 ? "结束时间" : sdf.format(new Date(httpGroup.getEndTime()));
                        String timeConsuming = httpGroup.getTimeConsuming() == 0 ? "加载中" : "耗时" + httpGroup.getTimeConsuming() + "ms";
                        return TagManager.isContains(mKeyWord, httpGroup.getUrl(), httpGroup.getMethod(), timeConsuming, startTime, endTime, httpGroup.getRequestParameters());
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HttpGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<HttpGroup> logBeanList) {
                        // Replaces the whole data set with the filtered list.
                        mAdapter.setData(logBeanList);
                    }
                });
    }

    /**
     * 展示请求日志详情
     */
    public void showHttpInfo(HttpGroup httpGroup) {
        // Same placeholder rules as the list rows, so the detail screen agrees with what was
        // tapped.
        String timeConsuming = httpGroup.getTimeConsuming() == 0 ? "加载中" : "耗时" + httpGroup.getTimeConsuming() + "ms";
        String startTime = httpGroup.getStartTime() == 0 ? "开始时间" : sdf.format(new Date(httpGroup.getStartTime()));
        String endTime = httpGroup.getEndTime() == 0 ? "结束时间" : sdf.format(new Date(httpGroup.getEndTime()));

        List<String> list = new ArrayList<>();
        list.add("请求链接:" + httpGroup.getUrl());
        list.add("请求参数:" + httpGroup.getRequestParameters());
        list.add("请求结果:" + StringUtil.decode(httpGroup.getResponseContent()));

        // Header values copied exactly as stored.
        StringBuffer encodingHeader = new StringBuffer();
        encodingHeader.append("加密请求头:");
        for (String name : httpGroup.getHeaders().keySet()) {
            encodingHeader.append("\n" + name + ":" + httpGroup.getHeaders().get(name));
        }
        list.add(encodingHeader.toString());

        StringBuffer encryptionHeader = new StringBuffer();
        encryptionHeader.append("解密请求头:");
        for (String name : httpGroup.getHeaders().keySet()) {
            String tempLine = httpGroup.getHeaders().get(name);
            // Only these two header names are Base64-decoded to UTF-8 text; if the charset is
            // rejected, the stack trace is printed and the stored value is kept.
            if ("CommonHeaderData".equals(name) || "CommonHeaderInfo".equals(name)) {
                try {
                    tempLine = new String(Base64Utils.decode(tempLine), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            encryptionHeader.append("\n" + name + ":" + tempLine);
        }
        list.add(encryptionHeader.toString());

        list.add("请求开始时间:" + startTime);
        list.add("请求结束时间:" + endTime);
        list.add(timeConsuming);
        list.add("请求方式:" + httpGroup.getMethod());
        list.add("请求协议:" + httpGroup.getProtocol());
        list.add("请求内容类型:" + httpGroup.getContentType());
        list.add("请求内容长度:" + httpGroup.getContentLength());


        StringBuffer errorParameters = new StringBuffer();
        errorParameters.append("错误数据:");
        // Each error goes on its own line; with no errors only the label remains.
        for (String error : httpGroup.getErrors()) {
            errorParameters.append("\n" + error);
        }
        list.add(errorParameters.toString());
        // Lines reach ContentActivity in the order they were added above.
        String[] contentStr = list.toArray(new String[list.size()]);
        ContentActivity.Companion.toActivity(requireActivity(), contentStr);

    }

    /**
     * Both callbacks post their work through UIUtil.postTaskSafely instead of touching the views
     * directly.
     */
    private LoggingInterceptor.Logger logger = new LoggingInterceptor.Logger() {
        @Override
        public void startHttp(HttpGroup httpGroup) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // Skipped before initView has built the adapter.
                    if (mAdapter != null) {
                        updateData();
                    }
                }
            });
        }

        @Override
        public void endHttp(HttpGroup httpGroup) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        // Only redraws the current rows. An ended request that was filtered out or
                        // not yet listed appears only after the next updateData.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logger registration follows the visibility hint, so a hidden fragment stops refreshing.
        // Becoming visible does not call updateData itself.
        if (isVisibleToUser) {
            LogNetworkManager.INSTANCE.addLogger(logger);
        } else {
            LogNetworkManager.INSTANCE.removeLogger(logger);
        }
    }
}
