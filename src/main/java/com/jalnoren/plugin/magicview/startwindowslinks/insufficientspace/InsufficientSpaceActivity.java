/*
 * Notice for low storage space. Both buttons and back close the page through finish; "never" first
 * writes false to the show flag through SpUtil. The overridden finish removes the exit animation
 * and posts INSUFFICIENT_SPACE_FINISHED_ACTION on RxBus so that the start-window chain goes on to
 * its next step.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：存储空间不足提示窗（启动窗口链第一步）。
 * “知道了”关闭；“不再提示”以后不再弹出；关闭后启动窗口链进入下一步。
 */
public class InsufficientSpaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_insufficient_space_activity);
        findViewById(R.id.tv_insufficient_space_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_insufficient_space_never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before finish, so it is stored before the page and this
                // chain step end.
                SpUtil.putBoolean(InsufficientSpaceManager.SHOW_INSUFFICIENT_SPACE_KEY, false);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish, so the page closes with no transition.
        overridePendingTransition(0, 0);
        RxBus.get().post(StartWindowsLinksManger.TAG, StartWindowsLinksManger.INSUFFICIENT_SPACE_FINISHED_ACTION);
    }
}
