/*
 * Keeps one VerifyListener per request code in a SparseArray between launching the verify screen
 * and receiving its result. A listener is removed as soon as its result arrives, so each is called
 * at most once. A call without a listener clears any listener left for that code.
 */
package com.jalnoren.plugin.googleverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * Description: 家长验证的插件化入口
 * 从游戏主界面（没有时从当前界面）以请求码启动 VerifyActivity；结果（1 通过，0 未通过）回到宿主
 * onActivityResult，经 AppModuleManager 分发到各插件，本插件再交给该请求码的 VerifyListener。
 */
public class PluginGoogleVerify extends AppModule<IVerify> implements IVerify {

    private final SparseArray<VerifyListener> listeners = new SparseArray<>();

    public PluginGoogleVerify(Context context) {
        super(context);
    }

    @Override
    protected IVerify getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.Verify;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Verify;
    }

    @Override
    public void showVerify(int kind, int requestCode, String place) {
        // Uses orientation -1 and no listener, which also drops any listener stored for this
        // request code.
        showVerify(kind, requestCode, place, -1, null);
    }

    @Override
    public void showVerify(int kind, int requestCode, String place, int orientation, VerifyListener listener) {
        Activity activity = App.get().mainActivity != null ? App.get().mainActivity : App.get().getCurAct();
        if (activity == null) {
            // With no activity, a given listener fails at once with false, and nothing is stored
            // or launched.
            if (listener != null) listener.verifyFailure(false);
            return;
        }
        if (listener != null) {
            // A second call with the same request code replaces the earlier listener, so only the
            // latest one hears the result.
            listeners.put(requestCode, listener);
        } else {
            listeners.remove(requestCode);
        }
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("kind", kind);
        intent.putExtra("place", place);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        VerifyListener listener = listeners.get(requestCode);
        // Results for codes with no stored listener, such as other modules' requests, are ignored.
        if (listener == null) return;
        listeners.remove(requestCode);
        // Any result other than 1, e.g. 0 from a cancel, is reported as failure.
        if (resultCode == 1) {
            listener.verifySuccessful();
        } else {
            listener.verifyFailure(false);
        }
    }
}
