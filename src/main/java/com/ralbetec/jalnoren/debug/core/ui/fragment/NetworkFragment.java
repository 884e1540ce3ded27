/*
 * Shows the calls held by DebugNetworkManager as a list, coloured by state. Each row has tags for
 * method, duration, start and end time, and decoded request parameters. initView loads the
 * manager's list once. While the fragment is visible to the user, its Logger is registered with
 * the manager, and each call start or end posts notifyDataSetChanged onto the list view's thread.
 * Tapping a row passes that call to showHttpInfo, which collects its details into text lines.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter;
import com.ralbetec.jalnoren.debug.core.base.BaseFragment;
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.debug.core.manager.TagManager;
import com.ralbetec.jalnoren.debug.core.utils.Base64Utils;
import com.ralbetec.jalnoren.debug.core.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetworkFragment extends BaseFragment {
    private RecyclerView rvNetwork;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutResID() {
        return R.layout.debugsystem_fragment_network;
    }


    @Override
    public void initView() {
        rvNetwork=mView.findViewById(R.id.rv_network);
        initRecyclerView();

        updateData();

    }
    private void initRecyclerView(){
        (mAdapter=new BaseAdapter<HttpGroup>(R.layout.debugsystem_item_list,null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HttpGroup httpGroup) {

                TextView msgView = baseViewHolder.getView(R.id.tv_msg);
                LinearLayout lin_bg = baseViewHolder.getView(R.id.lin_bg);
                // States 1 and 2 are set by LoggingInterceptor's onSuccess and onError; any other
                // value is drawn as still loading.
                if (httpGroup.getState()==1){
                    msgView.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_success));
                }else if (httpGroup.getState()==2){
                    msgView.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_error));
                }else {
                    msgView.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_loading));
                }
                TagManager.initKeyword((TextView) baseViewHolder.getView(R.id.tv_msg),httpGroup.getUrl());
                String timeConsumingText = "";
                // A duration of 0 is read as still loading, so a call that finished in under 1 ms
                // also shows as loading.
                if (httpGroup.getTimeConsuming() == 0) {
                    timeConsumingText = "加载中";
                } else {
                    timeConsumingText = "耗时"+httpGroup.getTimeConsuming()+"ms";
                }

                // These labels stay as placeholders while the matching time is 0, meaning it was
                // never set.
                String startData = "开始时间";
                if (httpGroup.getStartTime() != 0) {
                    startData = sdf.format(new Date(httpGroup.getStartTime()));
                }

                String endDate = "结束时间";
                if (httpGroup.getEndTime() != 0) {
                    endDate = sdf.format(new Date(httpGroup.getEndTime()));
                }
                // Tags are passed in this order after a null argument, and the request parameters
                // are passed through StringUtil.decode.
                TagManager.initTagRv((RecyclerView) baseViewHolder.getView(R.id.rv_tag),null,httpGroup.getMethod()
                ,timeConsumingText,startData,endDate, StringUtil.decode(httpGroup.getRequestParameters()));


            }
        }).setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup data, int pos) {
                showHttpInfo(data);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // stackFromEnd keeps the list anchored at the bottom, so entries at the end of the data
        // stay in view.
        layoutManager.setStackFromEnd(true);
        rvNetwork.setLayoutManager(layoutManager);
        rvNetwork.setAdapter(mAdapter);

    }
    private void updateData(){
        List<HttpGroup> logs = DebugNetworkManager.INSTANCE.getLogs();
        mAdapter.setData(logs);
    }
    /**
     * Builds one text line per field in a fixed order: link, parameters, result, raw headers,
     * headers with two names Base64-decoded, start and end time, duration, method, protocol,
     * content type, length, then errors.
     */
    public void showHttpInfo(HttpGroup httpGroup) {
        String timeConsumingText = "";
        if (httpGroup.getTimeConsuming() == 0) {
            timeConsumingText = "加载中";
        } else {
            timeConsumingText = "耗时"+httpGroup.getTimeConsuming()+"ms";
        }

        String startData = "开始时间";
        if (httpGroup.getStartTime() != 0) {
            startData = sdf.format(new Date(httpGroup.getStartTime()));
        }

        String endDate = "结束时间";
        if (httpGroup.getEndTime() != 0) {
            endDate = sdf.format(new Date(httpGroup.getEndTime()));
        }

        List<String>data=new ArrayList<>();
        data.add("请求链接:"+httpGroup.getUrl());
        data.add("请求参数:"+ StringUtil.decode(httpGroup.getRequestParameters()));
        data.add("请求结果:"+StringUtil.decode(httpGroup.getResponseContent()));

        StringBuffer encodeHeaderStringBuffer=new StringBuffer();
        encodeHeaderStringBuffer.append("加密请求头:");
        // Header order follows HashMap iteration, not the order in the request.
        for (String name : httpGroup.getHeaders().keySet()) {
            String value = httpGroup.getHeaders().get(name);
            encodeHeaderStringBuffer.append("\n" + name + ":" + value);
        }

        data.add(encodeHeaderStringBuffer.toString());

        StringBuffer decodeHeaderStringBuffer=new StringBuffer();
        decodeHeaderStringBuffer.append("解密请求头:");
        for (String name : httpGroup.getHeaders().keySet()) {
            String value = httpGroup.getHeaders().get(name);
            // Only these two header names are Base64-decoded and read as UTF-8; every other value
            // is appended unchanged.
            if ("CommonHeaderData".equals(name) || "CommonHeaderInfo".equals(name)) {
                try {
                    value = new String(Base64Utils.decode(value), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If decoding as UTF-8 throws, value keeps its encoded text.
                    e.printStackTrace();
                }
            }
            decodeHeaderStringBuffer.append("\n" + name + ":" + value);
        }
        data.add(decodeHeaderStringBuffer.toString());

        data.add("请求开始时间:" + startData);
        data.add("请求结束时间:" + endDate);

        data.add(timeConsumingText);
        data.add("请求方式:" + httpGroup.getMethod());
        data.add("请求协议:" + httpGroup.getProtocol());
        data.add("请求内容类型:" + httpGroup.getContentType());
        data.add("请求内容长度:" + httpGroup.getContentLength());

        StringBuffer errorStringBuffer=new StringBuffer();
        errorStringBuffer.append("错误数据:");
        for (String string : httpGroup.getErrors()) {
            errorStringBuffer.append("\n" + string);
        }
        data.add(errorStringBuffer.toString());
        // 列表内容暂未展示

    }
    /**
     * Callbacks arrive on the thread running the interceptor, so View.post moves the refresh onto
     * the UI thread.
     */
    private LoggingInterceptor.Logger logger=new LoggingInterceptor.Logger() {
        @Override
        public void startHttp(HttpGroup httpGroup) {
            rvNetwork.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void endHttp(HttpGroup httpGroup) {
            rvNetwork.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The logger is registered while visible and removed when hidden, so a hidden fragment
        // gets no refresh posts.
        if (isVisibleToUser){
            DebugNetworkManager.INSTANCE.addLogger(logger);
        }else {
            DebugNetworkManager.INSTANCE.removeLogger(logger);
        }
    }
}
