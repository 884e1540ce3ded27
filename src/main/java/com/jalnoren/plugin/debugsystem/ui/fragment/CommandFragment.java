/*
 * Displays one page of debug commands chosen by index. newInstance stores the index in the
 * fragment arguments, and initData resolves it to a CommandPage through CommandManager. initView
 * then refreshes each group of that page and adds a view built from it.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

public class CommandFragment extends BaseFragment {
    private LinearLayout mLayout;
    private final static String COMMAND_KEY = "COMMAND_KEY";
    private CommandPage commandPage;

    public static CommandFragment newInstance(int loadCommand) {
        CommandFragment fragment = new CommandFragment();
        Bundle args = new Bundle();
        args.putInt(COMMAND_KEY, loadCommand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        try {
            // -1 marks a missing index. Any exception from the lookup or the cast is caught and
            // printed, which leaves commandPage null so that initView adds nothing.
            int commandKey = getArguments().getInt(COMMAND_KEY, -1);
            if (commandKey != -1) {
                commandPage = (CommandPage) CommandManager.getInstance().getCommandPages().get(commandKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_command;
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);

        if (commandPage != null && commandPage.getGroups() != null) {
            for (CommandGroup groups : commandPage.getGroups()) {
                // Each group is refreshed before LayManager builds its view from it.
                groups.refresh();
                mLayout.addView(LayManager.newCommandGroupView(getContext(), groups));
            }
        }
    }
}
