/*
 * Plain page that shows the no-network notice layout and finishes when its close icon is tapped.
 * It keeps no state and returns no result.
 */
package com.jalnoren.plugin.magicview.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.magicview.R;

/**
 * 描述：无网络提示页（非中文环境点击巴士车、推荐应用而没有网络时打开），点关闭返回
 */
public class CommonUnNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_common_un_network_activity);
        findViewById(R.id.iv_magic_view_un_network_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
