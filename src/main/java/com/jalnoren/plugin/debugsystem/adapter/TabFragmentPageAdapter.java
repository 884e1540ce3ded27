/*
 * Feeds a view pager from a list of title and fragment pairs; titles and pages are both looked up
 * by position. setPrimaryItem records the current fragment. After each update pass, finishUpdate
 * calls setUserVisibleHint(true) on that fragment once, as soon as its view exists.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 控制台标签页 Adapter：每页一个（标题，Fragment）。
 * 页面按 setUserVisibleHint 得知自己是否可见（可见时才订阅搜索关键字并加载日志），
 * 因此沿用 BEHAVIOR_SET_USER_VISIBLE_HINT；当前页的视图建好之后再通知它一次可见，
 * 以免首页在 onCreateView 之前收到通知而错过加载。
 */
public class TabFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> fragments;
    /**
     * The fragment most recently made primary by the pager, read in finishUpdate.
     */
    private Fragment current;
    /**
     * The last fragment that was sent the extra visible hint. It stops the hint from being sent
     * again on every later update pass for the same page.
     */
    private Fragment notified;

    @SuppressWarnings("deprecation")
    public TabFragmentPageAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).second;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).first;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        current = (Fragment) object;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        // This waits until getView is non-null. A page whose view is not built yet is tried again
        // on the next finishUpdate and is not marked as notified.
        if (current != null && current != notified && current.getView() != null) {
            notified = current;
            current.setUserVisibleHint(true);
        }
    }
}
