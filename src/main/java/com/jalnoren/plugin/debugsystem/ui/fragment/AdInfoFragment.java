/*
 * Shows ad log entries in a searchable list. initView binds the RecyclerView and builds an adapter
 * that starts empty. Rows are loaded only by updateData, which changeKeyWord triggers. It filters
 * LogAdManager's logs on an I/O thread and hands the result to the adapter on the main thread.
 * Each row shows the log text with the keyword highlighted, plus a tag row of type, time and the
 * entry's own tags. Tapping a row opens ContentActivity with those values and the log text.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * describe：广告 fragment
 */
public class AdInfoFragment extends BaseMenuFragment {

    private RecyclerView recyclerView;
    private BaseAdapter<AdLogBean> mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_info;
    }

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.rv_content);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with null data; rows arrive later through updateData.
        mAdapter = new BaseAdapter<AdLogBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, AdLogBean item) {
                TagManager.initKeyword(holder.getView(R.id.tv_msg), item.getLog(), mKeyWord);
                RecyclerView rv_tag = holder.getView(R.id.rv_tag);
                // mergeTag puts type and formatted time first, then the entry's own tags.
                String[] tagList = TagManager.mergeTag(item.getTag(), item.getType(), sdf.format(new Date(item.getTime())));
                TagManager.initTagRv(rv_tag, tagListener, tagList);
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AdLogBean>() {
            @Override
            public void onItemClick(AdLogBean item, int position) {
                // The array passed is type, time, log text, then the entry's tags.
                String[] tagList = TagManager.mergeTag(item.getTag(), item.getType(), sdf.format(new Date(item.getTime())), item.getLog());
                ContentActivity.Companion.toActivity(requireActivity(), tagList);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The flag is applied inverted, here and in changeStackFromEnd, so a true isStackFromEnd
        // anchors rows at the top.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void changeKeyWord(String keyWord) {
        // The argument is not used; the filter reads mKeyWord instead.
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }

    private void updateData() {
        Observable
                .from(LogAdManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AdLogBean, Boolean>() {
                    @Override
                    public Boolean call(AdLogBean s) {
                        // Arrays.toString joins the tags into one string such as "[net, http]", so
                        // the keyword can match inside any tag.
                        if (s.getTag() != null) {
                            return TagManager.isContains(mKeyWord, s.getLog(), java.util.Arrays.toString(s.getTag()), s.getType());
                        } else {
                            return TagManager.isContains(mKeyWord, s.getLog(), s.getType());
                        }
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AdLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AdLogBean> list) {
                        mAdapter.setData(list);
                    }
                });
    }
}
