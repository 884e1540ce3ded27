/*
 * Extends the framework start activity with manager startup, media player lifecycle forwarding, a
 * background key chain refresh, and handling of uninstall and install results and permission
 * results. Every lifecycle hook calls the framework superclass, so its splash, navigation and
 * install-listener behaviour still runs.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;

public class PluginActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass onCreate, so the splash and framework setup come first.
        initManagers();//管理类的初始化
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Runs on ThreadManager each time the activity resumes; an init failure is only printed
        // and does not block resume.
        updateKeyChain();
        MediaPlayerUtil.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        MediaPlayerUtil.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MediaPlayerUtil.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 8402 is the uninstall result. It reports "0" if the package is still
            // installed and "1" if it is gone, and reports nothing when no package name is
            // recorded. Request 8420 records an install cancel, and any exception is swallowed.
            if (requestCode == 8402) {
                if (!TextUtils.isEmpty(App.get().uninstallApk)) {
                    if (ApkUtil.isInstalled(App.get().uninstallApk)) {
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            } else if (requestCode == 8420) {
                InstallUtil.get().analytics4InstallCancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 管理类的初始化
     */
    private void initManagers() {
        // LY builds skip AppKeyManager startup entirely.
        if (ApkUtil.isLY()) {
            return;
        }
        AppKeyManager.get().startUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission handlers receive each result; this one is given only the permission
        // names.
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void updateKeyChain() {

        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyChainUtil.get().init();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

    }


}
