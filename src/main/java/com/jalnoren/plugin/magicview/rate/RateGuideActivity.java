/*
 * Offers to rate the app: the rate button opens this package's store page, and the close button
 * just finishes. rate clears the rate-entry flag through MagicViewRateEnterManager only after the
 * store activity starts. On a device with no store the entry stays and a short toast appears
 * instead; either way the page then closes.
 */
package com.jalnoren.plugin.magicview.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 描述：评分引导页：去应用市场评分（评过后不再展示评分入口），或关闭
 */
public class RateGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_rate_guide_activity);
        findViewById(R.id.btn_rate_guide_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });
        findViewById(R.id.btn_rate_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 打开应用市场中本应用的详情页
     */
    private void rate() {
        // The market scheme asks an installed store for the details page of this app's own package
        // id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // Comes after startActivity, so the flag stays set when startActivity throws.
            MagicViewRateEnterManager.clearActivateFlag();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.magic_view_rate_no_market));
        }
        finish();
    }
}
