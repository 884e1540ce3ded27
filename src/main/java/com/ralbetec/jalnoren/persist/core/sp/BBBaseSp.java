/*
 * Base for key-value stores: every get and put forwards to the IPersist supplied by getSpImpl.
 * When that is null, puts do nothing, gets return the caller's default, and contains, remove and
 * clearAll return false. String values can be passed through EncryptHelper on the way in or out.
 * useCommit hands back a lazily made ForceCommitSp that wraps this store and routes the same calls
 * through the commit form of the underlying IPersist.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.persist.core.encrypt.EncryptHelper;

public abstract class BBBaseSp implements ISharePreference {

    /**
     * Cached ForceCommitSp for this store, created on the first useCommit call.
     */
    private BBBaseSp commitSp;

    /**
     * DCL 获取同步 Sp
     *
     * @return commitSp
     */
    private BBBaseSp getCommitSp() {
        // Checked once outside the lock so later calls skip synchronization, then again inside the
        // lock so two threads that both saw null don't build two wrappers.
        if (commitSp == null) {
            synchronized (this) {
                if (commitSp != null) {
                    return commitSp;
                }
                commitSp = new ForceCommitSp(this);
            }
        }
        return commitSp;
    }

    /**
     * @return 同步Sp
     */
    @Override
    public ISharePreference useCommit() {
        return getCommitSp();
    }

    /**
     * 获取Sp实现
     *
     * @return SpImpl
     */
    protected abstract IPersist getSpImpl();

    /**
     * @return 获取是否是强制同步 Sp
     */
    protected abstract boolean forceCommit();

    @Override
    public void putString(String key, String value) {
        if (getSpImpl() == null) {
            return;
        }
        getSpImpl().set(key, value);
    }

    @Override
    public void putString(String key, String value, boolean encrypt) {
        if (getSpImpl() == null) {
            return;
        }
        if (encrypt) {
            // Recurses into the two-argument putString, so the null check runs again and the
            // prefixed XOR form is what gets stored.
            putString(key, EncryptHelper.encrypt(value));
        } else {
            putString(key, value);
        }
    }

    @Override
    public void putInt(String key, int value) {
        if (getSpImpl() == null) {
            return;
        }
        getSpImpl().set(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        if (getSpImpl() == null) {
            return;
        }
        getSpImpl().set(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (getSpImpl() == null) {
            return;
        }
        getSpImpl().set(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        if (getSpImpl() == null) {
            return;
        }
        getSpImpl().set(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean decrypt) {
        if (decrypt) {
            // The default value also passes through decrypt. A default without the HEAD prefix
            // comes back unchanged, so a default of "x" yields "x".
            return EncryptHelper.decrypt(getString(key, defaultValue));
        } else {
            return getString(key, defaultValue);
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        if (getSpImpl() == null) {
            return false;
        }
        return getSpImpl().has(key);
    }

    @Override
    public boolean remove(String key) {
        if (getSpImpl() == null) {
            return false;
        }
        // Returns true once the delete call is made and does not report whether the key existed.
        getSpImpl().delete(key);
        return true;
    }

    @Override
    public boolean clearAll() {
        if (getSpImpl() == null) {
            return false;
        }
        getSpImpl().clear();
        return true;
    }
}
