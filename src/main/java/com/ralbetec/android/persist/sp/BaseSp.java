package com.ralbetec.android.persist.sp;

import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersist;

/**
 * 基础的实现类，内部支持{@link #getUseCommitSp()}和{@link #getUseApplySp()}两个代理实现类
 */
abstract class BaseSp implements IPersist {

    private BaseSp useApplySp;//默认该sp使用异步存储
    private BaseSp useCommitSp;//默认该sp使用同步存储

    /**
     * 具体使用的sp实现类
     * @return sp实现类
     */
    protected abstract IBaseSharePreference getSpImpl();

    @Override
    public void set(String key, String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 1024){
            SpHelper.log("BBSP", "SharePreference", "警告!!!!!警告!!!!!警告!!!!!", "SP保存的单个字符串长度超过1024",key,value);
        }
        getSpImpl().set(key, value, forceCommit());
    }

    @Override
    public void set(String key, int value) {
        getSpImpl().set(key, value, forceCommit());
    }

    @Override
    public void set(String key, float value) {
        getSpImpl().set(key, value, forceCommit());
    }

    @Override
    public void set(String key, boolean value) {
        getSpImpl().set(key, value, forceCommit());
    }

    @Override
    public void set(String key, long value) {
        getSpImpl().set(key, value, forceCommit());
    }

    @Override
    public String get(String key, String defaultValue) {
        return getSpImpl().getString(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        return getSpImpl().getInt(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return getSpImpl().getFloat(key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return getSpImpl().getBoolean(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return getSpImpl().getLong(key, defaultValue);
    }

    @Override
    public boolean has(String key) {
        return getSpImpl().contains(key);
    }

    @Override
    public void delete(String key) {
        getSpImpl().remove(key, forceCommit());
    }

    @Override
    public void clear() {
        getSpImpl().clear(forceCommit());
    }

    @Override
    public IPersist useCommit() {
        if (forceCommit()) {
            return this;
        }
        return getUseCommitSp();
    }

    @Override
    public IPersist useApply() {
        if (!forceCommit()) {
            return this;
        }
        return getUseApplySp();
    }

    @Override
    public IPersist obtainPersist(String id, int mode, boolean needMulti) {
        return null;
    }


    protected boolean forceCommit() {
        return SpHelper.UseCommit();
    }

    private BaseSp getUseCommitSp(){
        if (useCommitSp == null) {
            synchronized (this) {
                if (useCommitSp != null){
                    return useCommitSp;
                }
                useCommitSp = new SpProxy(this, true);
            }
        }
        return useCommitSp;
    }

    private BaseSp getUseApplySp() {
        if (useApplySp == null) {
            synchronized (this) {
                if (useApplySp != null){
                    return useApplySp;
                }
                useApplySp = new SpProxy(this, false);
            }
        }
        return useApplySp;
    }
}
