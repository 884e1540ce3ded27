/*
 * Shows a small tag view with the build kind, version name and channel, and opens ConsoleActivity
 * after three quick taps on it. initView colours the tag from the DEBUG metadata flag and installs
 * a touch listener whose count and time fields track the tap sequence. initData does nothing.
 */
package com.jalnoren.plugin.debugsystem;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.base.BaseLayout;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.utils.ToastUtil;

/**
 * 日志控制台的展开按钮
 */
public class ConsoleLayout extends BaseLayout {
    private LinearLayout mLinTag;
    private RelativeLayout mRelTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;

    /**
     * Time in milliseconds of the first tap of the current sequence. Starting at 0 makes the very
     * first tap always begin a new sequence.
     */
    private long time = 0;
    /**
     * Taps still needed to open the console; the first tap of a sequence sets it to 2.
     */
    private int count;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_console;
    }

    @Override
    public void initView() {
        mRelTag = (RelativeLayout) findViewById(R.id.rel_tag);
        mLinTag = (LinearLayout) findViewById(R.id.lin_tag);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);

        //分debug包和release包
        if (App.get().METADATA.getBoolean("DEBUG")) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);
        }

        mTvVersion.setText(App.get().versionName);
        mTvChannel.setText(App.get().channel);

        mRelTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //如果点击时间超过1.2秒，就重新计数
                    if (System.currentTimeMillis() - time > 1200) {
                        // Example: taps at 0, 500 and 1000 ms give count 2, 1, 0 and open the
                        // console. Only the first tap sets time, so the 1200 ms window runs from
                        // it, and a fourth tap inside the window takes count to -1 without
                        // reopening.
                        count = 2;
                        time = System.currentTimeMillis();
                        ToastUtil.showToastShort("连续点击3次打开调试界面");
                    } else {
                        count--;
                        //达到要求，打开日志页面
                        if (count == 0) {
                            App.get().curActivity.startActivity(new Intent(App.get().curActivity, ConsoleActivity.class));
                        }
                    }
                }
                // Consuming every event keeps the rest of the gesture coming here, but only
                // ACTION_DOWN is counted.
                return true;
            }
        });

    }

    @Override
    public void initData() {

    }
}
