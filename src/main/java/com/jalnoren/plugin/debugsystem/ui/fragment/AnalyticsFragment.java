/*
 * Shows analytics events in a searchable list, following the same flow as the ad log screen.
 * initView builds an empty adapter, and changeKeyWord reloads it by filtering
 * LogAnalyticsManager's logs off the main thread. Rows show the message JSON with the keyword
 * highlighted, plus tags of type, time and the first message entry.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnalyticsFragment extends BaseMenuFragment {

  private RecyclerView mRvContent;
  private BaseAdapter<AnalyticsBean> mAdapter;

  private LinearLayoutManager layoutManager;

  @Override
  public int getLayoutResID() {
    return R.layout.fragment_analytics;
  }

  @Override
  public void initView() {
    mRvContent = mView.findViewById(R.id.rv_content);
    initRecyclerView();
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

  private void initRecyclerView() {
    mAdapter = new BaseAdapter<AnalyticsBean>(R.layout.item_list, null) {
      @Override
      protected void convert(BaseViewHolder holder, AnalyticsBean item) {
        TagManager.initKeyword(holder.getView(R.id.tv_msg), item.getMsgJson(), mKeyWord);
        RecyclerView rv_tag = holder.getView(R.id.rv_tag);
        // getMsg() must return a non-empty array here and in the click handler, or binding throws.
        TagManager.initTagRv(rv_tag, tagListener, item.getType(), sdf.format(new Date(item.getTime())), item.getMsg()[0]);
      }
    };
    mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AnalyticsBean>() {
      @Override
      public void onItemClick(AnalyticsBean item, int position) {
        // Passes time, type, first message entry and the JSON, in that order.
        ContentActivity.Companion.toActivity(requireActivity(), sdf.format(new Date(item.getTime())), item.getType(), item.getMsg()[0], item.getMsgJson());
      }
    });

    layoutManager = new LinearLayoutManager(getContext());
    // The flag is applied inverted, as in changeStackFromEnd, so true anchors rows at the top.
    layoutManager.setStackFromEnd(!isStackFromEnd);
    mRvContent.setLayoutManager(layoutManager);
    mRvContent.setAdapter(mAdapter);
  }

  private void updateData() {
    Observable
        .from(LogAnalyticsManager.INSTANCE.getLogs())
        .subscribeOn(Schedulers.io())
        .filter(new Func1<AnalyticsBean, Boolean>() {
          @Override
          public Boolean call(AnalyticsBean s) {
            // Only the JSON and type are searched; the tag built from getMsg()[0] is not checked
            // directly.
            return TagManager.isContains(mKeyWord, s.getMsgJson(), s.getType());
          }
        })
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<AnalyticsBean>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(List<AnalyticsBean> list) {
            mAdapter.setData(list);
          }
        });
  }
}
