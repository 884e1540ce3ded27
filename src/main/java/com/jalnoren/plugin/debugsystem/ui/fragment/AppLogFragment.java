/*
 * Shows the app's runtime log as a list filtered by keyword. initView builds the RecyclerView with
 * an adapter that starts with no data. Each keyword change runs updateData, which filters
 * LogAppManager's logs off the main thread and hands the matching entries to the adapter. Rows
 * highlight the keyword and show chips for type, time and tag, and tapping a row opens
 * ContentActivity with that entry's time, tag and message.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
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
 * App运行日志
 */
public class AppLogFragment extends BaseMenuFragment {
    private RecyclerView rvLog;
    private LinearLayoutManager layoutManager;
    private BaseAdapter mAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_log;
    }

    @Override
    public void initView() {
        rvLog = (RecyclerView) mView.findViewById(R.id.rv_log);
        initRecyclerView();
    }

    @Override
    public void changeKeyWord(String keyWord) {
        updateData();
    }

    /**
     * Stack-from-end is set to the inverse of the given flag, the same way initRecyclerView sets
     * it, and the null check covers calls that arrive before initRecyclerView has created the
     * layout manager.
     */
    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    /**
     * Filtering runs on the io scheduler and toList gathers every match into one list, so the
     * adapter receives a single replacement list per update on the main thread rather than one
     * call per entry.
     */
    private void updateData() {
        Observable.from(LogAppManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AppLogBean, Boolean>() {
                    @Override
                    public Boolean call(AppLogBean logBean) {
                        // An entry is kept when TagManager matches mKeyWord against its message,
                        // its tag and the name of its log type; the keyword used is the mKeyWord
                        // field, not the changeKeyWord argument.
                        return TagManager.isContains(mKeyWord, logBean.getMsg(), logBean.getTag(), TagManager.getLogType(logBean.getType()));
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AppLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AppLogBean> logBeanList) {
                        mAdapter.setData(logBeanList);
                    }
                });
    }

    private void initRecyclerView() {
        (mAdapter = new BaseAdapter<AppLogBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, AppLogBean appLogBean) {
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg), appLogBean.getMsg(), mKeyWord);
                // The tag row gets the type label, the entry time formatted with sdf and the tag;
                // the same formatted time is also passed to ContentActivity when the row is
                // tapped.
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag), tagListener, TagManager.getLogType(appLogBean.getType()), sdf.format(new Date(appLogBean.getTime())), appLogBean.getTag());
            }
        }).setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AppLogBean>() {
            @Override
            public void onItemClick(AppLogBean appLogBean, int position) {
                ContentActivity.Companion.toActivity(requireActivity(), sdf.format(new Date(appLogBean.getTime())), appLogBean.getTag(), appLogBean.getMsg());
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvLog.setLayoutManager(layoutManager);
        rvLog.setAdapter(mAdapter);
    }
}
