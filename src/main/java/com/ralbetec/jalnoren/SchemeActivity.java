/*
 * Stores the URL-decoded text after "://" of the launching link in shared preferences, forwards
 * the link to SplashAct when needed, and then closes itself at once.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is stored even when there is no link, so an empty string replaces any earlier
        // value.
        SpUtil.putString("SCHEME_URL_PARAMS",getSchemeUrlParams(getIntent()));
        if (App.get().mainActivity == null || getIntent().getData() != null) {//主界面不存在时重新启动；链接交 SplashAct（SchemeManager）
            startActivity(new Intent(this, SplashAct.class).setData(getIntent().getData()));
        }
        // Runs on every path, so this activity never stays on the back stack.
        finish();
    }

    private String getSchemeUrlParams(Intent intent) {
        if(intent!=null){
            String schemeUrl = intent.getDataString();
            BBLogUtil.e("SchemeUrl：" + schemeUrl);
            if (!TextUtils.isEmpty(schemeUrl)) {
                String url = schemeUrl.substring(schemeUrl.indexOf("://") + 3);
                String params = "";
                try {
                    params = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    params = url;
                }
                return params;
            }
        }
        return "";
    }
}
