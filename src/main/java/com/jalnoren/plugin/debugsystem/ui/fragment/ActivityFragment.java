/*
 * Lists the app's own declared activities by class name in a one-column vertical list. initView
 * asks the package manager for this package's info and keeps only its activities array. Each
 * entry's name is bound into an item row by an anonymous BaseAdapter. Any exception during the
 * lookup or setup is printed, and the list is not built.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;

import java.util.Arrays;

public class ActivityFragment extends BaseFragment {

  private RecyclerView rvContent;
  private BaseAdapter adapter;

  @Override
  public int getLayoutResID() {
    return 0;
  }

  @Override
  public void initView() {
    try {
      // Receiver, service and meta-data flags are also passed, but only the activities array is
      // read from the result.
      ActivityInfo[] activityInfos = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(),
          PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
              | PackageManager.GET_META_DATA).activities;
      // Returns before the view is looked up, so rvContent and adapter stay null when the package
      // declares no activities.
      if (activityInfos == null || activityInfos.length == 0) return;
      rvContent = mView.findViewById(R.id.rv_content);
      // A staggered grid with one span lays rows out as a plain vertical list.
      rvContent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
      adapter = new BaseAdapter<ActivityInfo>(R.layout.item_activity, Arrays.asList(activityInfos)) {
        @Override
        protected void convert(BaseViewHolder holder, ActivityInfo activityInfo) {
          holder.setTvText(R.id.tv_name, activityInfo.name);
        }
      };
      rvContent.setAdapter(adapter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
