/*
 * Shows the game runtime log: the adapter is built once from LogGameManager's log list and
 * attached to the RecyclerView, and nothing here reloads it afterwards.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.GameLogAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;

/**
 * 游戏运行日志
 */
public class GameLogFragment extends BaseFragment {
    private RecyclerView rvGameLog;
    private GameLogAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_game_log;
    }

    @Override
    public void initView() {
        rvGameLog = (RecyclerView) mView.findViewById(R.id.rv_gamelog);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new GameLogAdapter(getContext(), LogGameManager.INSTANCE.getLogs());
        // A vertical staggered grid with one span lays the entries out as a single column, which
        // behaves like a plain vertical list.
        rvGameLog.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvGameLog.setAdapter(adapter);
    }
}
