/*
 * Backs ISharePreference with an Android SharedPreferences file opened in private mode under the
 * given name, taken on first use from the app context held by BBHelper. Each write opens an
 * editor, makes one change and finishes it through commit. That uses apply by default, and the
 * synchronous commit once useCommit has been called. The string overloads with an ipcEnable flag
 * run values through EncryptHelper on the way in and out rather than doing anything across
 * processes. BaseSpUtil uses this class as its fallback store.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.persist.core.encrypt.EncryptHelper;

/**
 * 默认SP工具类
 */
class DefaultSpUtil implements ISharePreference {

    /**
     * Null until the first getSp call that finds an app context.
     */
    private SharedPreferences mSharedPreferences;

    private String spName;
    /**
     * Once useCommit sets this to true, it stays true for the life of this object; nothing clears
     * it.
     */
    private boolean useCommit;

    public DefaultSpUtil(String spName) {
        this.spName = spName;
    }

    /**
     * 获取SP
     *
     * @return SP
     */
    private SharedPreferences getSp() {
        if (mSharedPreferences == null) {
            // Without an app context, getSp returns null and caches nothing, so the next call
            // tries again. The methods below call edit or a getter on that result, which then
            // throws NullPointerException.
            if (BBHelper.getAppContext() == null) {
                return null;
            }
            // Checked again under this instance's lock so that concurrent first calls open the
            // file only once.
            synchronized (this) {
                if (mSharedPreferences != null) {
                    return mSharedPreferences;
                }
                mSharedPreferences = BBHelper.getAppContext().getSharedPreferences(spName,
                        Context.MODE_PRIVATE);
            }
        }
        return mSharedPreferences;
    }

    /**
     * 提交 Editor
     */
    private void commit(SharedPreferences.Editor editor) {
        // commit blocks until the data is written to disk, and its boolean result is ignored.
        // apply queues the write and returns at once, but later reads in this process already see
        // the new value.
        if (useCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(key, value);
        commit(editor);
    }

    /**
     * With ipcEnable, the value is encrypted before it is stored, so it must be read back through
     * the getter that also takes ipcEnable.
     */
    @Override
    public void putString(String key, String value, boolean ipcEnable) {
        //默认Sp不支持ipc
        putString(key, ipcEnable ? EncryptHelper.encrypt(value) : value);
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, value);
        commit(editor);
    }

    @Override
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putFloat(key, value);
        commit(editor);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, value);
        commit(editor);
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        commit(editor);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean ipcEnable) {
        // When the key is absent, defaultValue itself is handed to decrypt.
        return ipcEnable ? EncryptHelper.decrypt(getString(key, defaultValue)) : getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return getSp().contains(key);
    }

    @Override
    public boolean remove(String key) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.remove(key);
        commit(editor);
        // Always returns true, because apply gives no result and the result of commit is dropped.
        return true;
    }

    @Override
    public boolean clearAll() {
        SharedPreferences.Editor editor = getSp().edit();
        editor.clear();
        commit(editor);
        // Always returns true for the same reason as remove.
        return true;
    }


    @Override
    public ISharePreference useCommit() {
        // Changes this object and returns it, so chained calls and all later calls commit
        // synchronously.
        useCommit = true;
        return this;
    }
}
