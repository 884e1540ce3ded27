/*
 * Gives subclasses a key-value store that is created on first use and receives every
 * ISharePreference call. getSp asks PersistManager for a store named by getSpName with the
 * supportIPC flag. If that yields null, it falls back to a DefaultSpUtil under the same name.
 * Subclasses can override forceUseCommit to send every call through useCommit, and supportIPC to
 * change the flag passed when the store is created. Only the two putString overloads catch and
 * print exceptions; the other calls let them reach the caller.
 */
package com.ralbetec.jalnoren.base.sp;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

/**
 * SharePreference基类
 */
public abstract class BaseSpUtil implements ISharePreference {
    /**
     * Stays null until the first getSp call; once set, every later call reuses it.
     */
    ISharePreference sharePreference;

    /**
     * 获取SP名称
     *
     * @return SP名称
     */
    protected abstract String getSpName();

    /**
     * 获取SP
     *
     * @return SP
     */
    private ISharePreference getSp() {
        if (sharePreference == null) {
            // Locks on the class rather than the instance, so all subclasses create their stores
            // one at a time. The second null check skips creation when another thread has just
            // finished it.
            synchronized (BaseSpUtil.class) {
                if (sharePreference != null) {
                    return sharePreference;
                }
                sharePreference = PersistManager.createSharePreference(getSpName(), supportIPC());
            }
        }
        // Reached when PersistManager returned null. The fallback is stored, so later calls reuse
        // it without logging again.
        if (sharePreference == null) {
            LogUtil.printBorder().e("BaseSpUtil", "Sp获取异常，使用默认Sp进行替换");
            sharePreference = new DefaultSpUtil(getSpName());
        }
        // useCommit is applied to the store on each call rather than kept here. On a DefaultSpUtil
        // it sets that object's flag, so all later writes commit synchronously.
        if (forceUseCommit() && sharePreference != null) {
            return sharePreference.useCommit();
        }
        return sharePreference;
    }

    @Override
    public void putString(String key, String value) {
        // Exceptions from the store are printed and swallowed, so the caller gets no sign that a
        // write failed.
        try {
            getSp().putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putString(String key, String value, boolean ipcEnable) {
        try {
            getSp().putString(key, value, ipcEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putInt(String key, int value) {
        // Unlike putString, exceptions from this and the remaining calls reach the caller.
        getSp().putInt(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        getSp().putFloat(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getSp().putBoolean(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        getSp().putLong(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean ipcEnable) {
        return getSp().getString(key, defaultValue, ipcEnable);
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
        return getSp().remove(key);
    }

    @Override
    public boolean clearAll() {
        return getSp().clearAll();
    }

    /**
     * ISharePreference请使用 useCommit ，如果需要立即返回值；默认是异步提交；
     */
    @Override
    public ISharePreference useCommit() {
        return getSp().useCommit();
    }

    /**
     * 强制每次都commit
     */
    protected boolean forceUseCommit() {
        // The default of false keeps the store's own commit mode.
        return false;
    }

    /**
     * 支持IPC
     */
    protected boolean supportIPC() {
        // Read only when the store is first created, so changing the answer later has no effect on
        // an existing store.
        return true;
    }
}
