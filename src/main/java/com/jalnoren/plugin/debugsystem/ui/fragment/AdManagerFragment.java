/*
 * A debug screen for two kinds of ad configuration: rewarded video and interstitial. initView
 * builds a RecyclerView for each kind, and each adapter is backed by rvAdList or inAdList.
 * initData fills those same list objects by wrapping each AdConfigItemBean in an AdBean tagged
 * with its channel key. Each row shows tags, a load log, and buttons to load, play and refresh.
 * While the fragment is visible it subscribes to the RxBus channels RV_LOG and IN_LOG, whose
 * Integer events are row positions to redraw. Losing visibility or being destroyed drops both
 * subscriptions.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.AdBean;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * describe：广告管理 fragment
 */
public class AdManagerFragment extends BaseFragment {
    /**
     * Set as the tag on each rewarded-video AdBean, and used as the RxBus channel that carries
     * positions to redraw in mRvAdapter.
     */
    public static final String RV_LOG = "rv_log";
    /**
     * Interstitial counterpart of RV_LOG: tag on interstitial AdBeans and channel for mInAdapter
     * updates.
     */
    public static final String IN_LOG = "in_log";
    private RecyclerView mRvRvlist;
    private RecyclerView mRvInlist;
    private BaseAdapter<AdBean> mRvAdapter;
    private BaseAdapter<AdBean> mInAdapter;
    /**
     * The adapters hold these exact list instances and initData appends in place, so reassigning
     * either list would disconnect it from its adapter.
     */
    private List<AdBean> rvAdList = new ArrayList<>();
    private List<AdBean> inAdList = new ArrayList<>();
    /**
     * Active subscription for RV_LOG, or null when none; unregisterObservers uses the null check
     * to decide what to release.
     */
    private Observable<Integer> rvObserver;
    private Observable<Integer> inObserver;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_manager;
    }

    @Override
    public void initView() {
        mRvRvlist = mView.findViewById(R.id.rv_rvlist);
        mRvInlist = mView.findViewById(R.id.rv_inlist);
        initRvRecyclerView();
        initInRecyclerView();
    }

    @Override
    public void initData() {
        //激励视频广告列表
        List<AdConfigItemBean> rewardedVideoAdList = RewardedVideoPao.getRewardedVideoAdList();
        // A null list leaves the rewarded section empty instead of throwing.
        if (rewardedVideoAdList != null) {
            for (AdConfigItemBean item : rewardedVideoAdList) {
                AdBean adBean = new AdBean();
                adBean.setTag(RV_LOG);
                adBean.setData(item);
                rvAdList.add(adBean);
            }
        }
        //插屏广告列表
        List<AdConfigItemBean> interList = InterstitialPao.getInterList();
        if (interList != null) {
            for (AdConfigItemBean item : interList) {
                AdBean adBean = new AdBean();
                adBean.setTag(IN_LOG);
                adBean.setData(item);
                inAdList.add(adBean);
            }
        }
    }

    private void initRvRecyclerView() {
        mRvAdapter = new BaseAdapter<AdBean>(R.layout.item_ad_manager, rvAdList) {
            @Override
            protected void convert(BaseViewHolder holder, AdBean item) {
                // Stores the holder's current layout position on the item at every bind, so the
                // value follows the row as rebinds happen.
                item.setPosition(holder.getLayoutPosition());
                RecyclerView rv_tag = holder.getView(R.id.rv_tag);
                // 加载状态，平台名称和 id，广告格式
                AdConfigItemBean data = item.getData();
                // The platform label falls back to the advertiser type when the name is null or
                // empty. For example, a name of "" with a type of T shows T.
                TagManager.initTagRv(rv_tag, null, item.getState(),
                        TextUtils.isEmpty(data.getAdvertiserName()) ? data.getAdvertiserType() : data.getAdvertiserName(),
                        data.getAdAppId(), data.getAdUnitId(), data.getAdFormat());

                //激励视频的加载日志
                TagManager.initLogRv(holder.getView(R.id.rv_log), item.getLogList());
                // Listeners are reattached on every bind and capture the current item, replacing
                // those left on a recycled holder by the previous item.
                holder.getView(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.loadAd();
                    }
                });
                holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.playAd();
                    }
                });
                //更新日志
                holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The log list is only read during convert, so this full rebind is what
                        // makes newly added log entries appear.
                        mRvAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvRvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRvlist.setAdapter(mRvAdapter);
    }

    private void initInRecyclerView() {
        mInAdapter = new BaseAdapter<AdBean>(R.layout.item_ad_manager, inAdList) {
            @Override
            protected void convert(BaseViewHolder holder, AdBean item) {
                // Mirrors the rewarded-video binding, position handling included, for interstitial
                // items.
                item.setPosition(holder.getLayoutPosition());
                RecyclerView rv_tag = holder.getView(R.id.rv_tag);
                // 加载状态，平台名称和 id，广告格式
                AdConfigItemBean data = item.getData();
                TagManager.initTagRv(rv_tag, null, item.getState(),
                        TextUtils.isEmpty(data.getAdvertiserName()) ? data.getAdvertiserType() : data.getAdvertiserName(),
                        data.getAdAppId(), data.getAdUnitId(), data.getAdFormat());

                //插屏的加载日志
                TagManager.initLogRv(holder.getView(R.id.rv_log), item.getLogList());
                holder.getView(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.loadAd();
                    }
                });
                holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.playAd();
                    }
                });
                //更新日志
                holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Full rebind of the interstitial list to show log entries added since the
                        // last bind.
                        mInAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvInlist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvInlist.setAdapter(mInAdapter);
    }

    /**
     * describe：接受 fragment 可见的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Drops existing subscriptions first so that repeated visible callbacks do not stack
            // duplicate subscribers on the same channels.
            unregisterObservers();
            // 激励视频状态回调
            rvObserver = RxBus.get().register(RV_LOG, Integer.class);
            rvObserver.subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer position) {
                    // setUserVisibleHint can run before initView has created the adapter, so
                    // events that arrive that early are ignored.
                    if (mRvAdapter != null) {
                        // The event value is used directly as the adapter position of the row to
                        // rebind.
                        mRvAdapter.notifyItemChanged(position);
                    }
                }
            });

            // 插屏状态回调
            inObserver = RxBus.get().register(IN_LOG, Integer.class);
            inObserver.subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer position) {
                    if (mInAdapter != null) {
                        // Same null guard for the interstitial adapter.
                        mInAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            // Stops row updates while the fragment is not shown.
            unregisterObservers();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the bus subscriptions before the superclass teardown so that no callback
        // reaches the adapters afterwards.
        unregisterObservers();
        super.onDestroy();
    }

    private void unregisterObservers() {
        if (rvObserver != null) {
            // Unregisters with the same channel key and the Observable that register returned.
            RxBus.get().unregister(RV_LOG, rvObserver);
            // Nulled so that a later call skips this branch instead of unregistering twice.
            rvObserver = null;
        }
        if (inObserver != null) {
            RxBus.get().unregister(IN_LOG, inObserver);
            inObserver = null;
        }
    }

}
