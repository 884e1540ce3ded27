/*
 * Interface for receiving whether a remote configuration fetch succeeded.
 */
package com.jalnoren.plugin.remoteconfig;

/**
 * <b>@描述：</b> 远程配置获取结果回调<br>
 */
public interface RemoteConfigCallback {
    void onFetchResult(boolean success);
}
