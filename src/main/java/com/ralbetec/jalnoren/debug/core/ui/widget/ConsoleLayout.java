/*
 * Builds a debug banner that shows whether the package is a debug or release build, plus its
 * version name and channel, all read from DebugSystemHelper's custom params in initView. A touch
 * listener on the banner counts taps. The first tap starts a 1200 ms window and shows a hint
 * toast. Two more taps, each within 1200 ms of that first tap, start ConsoleActivity through the
 * application context.
 */
package com.ralbetec.jalnoren.debug.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseLayout;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;

public class ConsoleLayout extends BaseLayout {
    private RelativeLayout mRelTag;
    private LinearLayout mLinTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;

    /**
     * Taps still needed to open the console. A tap that starts a new window resets it to 2, and
     * each tap inside the window lowers it by one.
     */
    private int count;
    /**
     * Time in milliseconds of the tap that opened the current window. Its starting value of 0
     * makes the very first tap always open a window.
     */
    private long time = 0;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.debugsystem_layout_console;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mRelTag = (RelativeLayout) findViewById(R.id.rel_tag);
        mLinTag = (LinearLayout) findViewById(R.id.lin_tag);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);

        if (DebugSystemHelper.getCustomParams().isDebugPackage()) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);
        }
        mTvVersion.setText(DebugSystemHelper.getCustomParams().getVersionName());
        mTvChannel.setText(DebugSystemHelper.getCustomParams().getChannel());

        // Three quick taps within the time window open the console screen
        mRelTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        long lastTime = time;
                        long currentTime = System.currentTimeMillis();
                        // The window is measured from the first tap, because the else branch never
                        // updates time. Example: a tap at t=0 sets count to 2, and taps at 500 and
                        // 900 ms drop it to 1 and then 0, which launches the console. A second tap
                        // at 1300 ms would instead restart the window.
                        if (currentTime - lastTime > 1200) {
                            count = 2;
                            time = currentTime;
                            Toast.makeText(getContext(), "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show();
                        } else {
                            count = count - 1;
                            if (count == 0) {
                                Intent intent = new Intent(getActivity(), ConsoleActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context, not from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                DebugSystemHelper.getCustomParams().getApp().startActivity(intent);
                            }
                        }
                    }
                    break;
                }
                // Returning true consumes every touch event, so the banner keeps receiving the
                // rest of each gesture.
                return true;
            }
        });

    }

    /**
     * Precondition: the layout must be created with an Activity context, otherwise this cast
     * throws ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }
}
