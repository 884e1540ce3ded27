/*
 * Base for one ad-network adapter. load stores the config and callback, then calls the subclass's
 * init. Every result is forwarded through the send methods to the current callback, with mData
 * attached so the receiver knows which config reported. The forwarders do nothing while no
 * callback is set.
 */
package com.jalnoren.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

/**
 * 广告商插件的单个广告适配器基类：持有广告配置 mData 与回调，
 * 子类实现加载（init）、是否可展示（isLoaded）与展示（show），经 send* 把结果回报给 IAdvertising.Callback
 * （In 插屏、Un 高级原生、Rv 激励视频）
 */
public abstract class BaseAdvertisingAdapter {

    /** 广告配置 */
    protected AdConfigItemBean mData;

    /** 结果回调 */
    protected IAdvertising.Callback mCallback;

    /**
     * 设置配置与回调后开始加载
     */
    public void load(AdConfigItemBean data, IAdvertising.Callback callback) {
        mData = data;
        mCallback = callback;
        // Both fields are set before init, so the subclass can read mData and report through
        // mCallback during init.
        init();
    }

    /** 开始加载广告 */
    public abstract void init();

    /** 是否已加载可展示 */
    public abstract boolean isLoaded();

    /**
     * 展示广告；基类只记下展示时的回调，子类展示
     *
     * @return 是否已展示
     */
    public boolean show(IAdvertising.Callback callback) {
        // A null argument keeps the current callback. The base itself shows nothing and returns
        // false.
        if (callback != null) {
            mCallback = callback;
        }
        return false;
    }

    /** 换用回调（如游戏内原生广告展示时） */
    public void setCallback(IAdvertising.Callback callback) {
        mCallback = callback;
    }

    /** 移除回调（与当前回调相同时） */
    public void removeCallback(IAdvertising.Callback callback) {
        // Compares by identity, so a caller whose callback was already replaced through
        // setCallback cannot clear the newer one.
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    /**
     * Like the send methods, this is dropped silently when no callback is set.
     */
    public void loadSuccess() {
        if (mCallback != null) mCallback.loadSuccess(mData);
    }

    public void loadFailure(String errReason) {
        if (mCallback != null) mCallback.loadFailure(mData, errReason);
    }

    public void sendShowIn() {
        if (mCallback != null) mCallback.sendShowIn(mData);
    }

    public void sendClickIn() {
        if (mCallback != null) mCallback.sendClickIn(mData);
    }

    public void sendCloseIn() {
        if (mCallback != null) mCallback.sendCloseIn(mData);
    }

    public void sendShowUn() {
        if (mCallback != null) mCallback.sendShowUn(mData);
    }

    public void sendClickUn() {
        if (mCallback != null) mCallback.sendClickUn(mData);
    }

    public void sendCloseUn() {
        if (mCallback != null) mCallback.sendCloseUn(mData);
    }

    public void sendShowRv() {
        if (mCallback != null) mCallback.sendShowRv(mData);
    }

    public void sendClickRv() {
        if (mCallback != null) mCallback.sendClickRv(mData);
    }

    public void sendCloseRv(boolean rewarded) {
        if (mCallback != null) mCallback.sendCloseRv(mData, rewarded);
    }
}
