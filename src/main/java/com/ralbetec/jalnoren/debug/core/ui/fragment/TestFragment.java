/*
 * Fragment that only supplies the console layout to BaseFragment through getLayoutResID.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment;

import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseFragment;

public class TestFragment extends BaseFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.debugsystem_activity_console;
    }
}
