/*
 * Gets activity results without overriding the Activity's own onActivityResult. A headless
 * ResultFragment, found or added under a fixed tag, starts the Activity, keeps the callback under
 * its request code and hands the result to that callback once.
 */
package com.jalnoren.utils.avoidonresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 描述：不改 Activity.onActivityResult 也能拿到 startActivityForResult 的结果：
 * 在界面上挂一个无视图的 Fragment 代为启动并接收结果
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    private final ResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // Reusing the fragment already attached under this tag means several helpers on one
        // Activity share one callback table.
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // Committing synchronously makes sure the fragment is attached before startForResult
            // calls startActivityForResult on it.
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        fragment.startForResult(intent, requestCode, callback);
    }

    /** 结果回调 */
    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** 代为启动、接收结果的 Fragment */
    public static class ResultFragment extends Fragment {

        /**
         * Keyed by request code, so a second request with the same code replaces the earlier
         * callback before its result arrives.
         */
        private final SparseArray<Callback> callbacks = new SparseArray<>();

        void startForResult(Intent intent, int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // The entry is removed before the callback runs, so each callback fires at most once;
            // results for unknown codes are dropped.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
