/*
 * Renders the app information screen: it fetches grouped key/value data from DataManager and
 * appends one information view per group to the layout, in the order the map yields its keys.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.util.Pair;
import android.widget.LinearLayout;

import com.jalnoren.plugin.debugsystem.DataManager;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

import java.util.List;
import java.util.Map;

public class AppInfoFragment extends BaseFragment {
    private LinearLayout mLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_info;
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);
        //查询应用的基本信息
        Map<String, List<Pair<String, String>>> appInfoData = DataManager.getAppInfoData();

        // Each map key becomes a section title and its pair list becomes the rows beneath it, so
        // an empty map leaves the layout empty.
        for (String key : appInfoData.keySet()) {
            List<Pair<String, String>> pairList = appInfoData.get(key);
            mLayout.addView(LayManager.newInformationView(getContext(), key, pairList));
        }

    }
}
