/*
 * Resolves a module by the subclass's name on each getImpl call, and falls back to the subclass's
 * default when the lookup gives null or throws.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 模块管理模板：按模块名从 ModuleManager 取实现，未注册时用默认实现
 *
 * @param <T> 模块接口
 */
public abstract class BaseManagerTemplate<T> {

    /**
     * 获取模块实现
     *
     * @return 已注册的模块；未注册（或类型不符）时为 {@link #getDefaultModule()}
     */
    @SuppressWarnings("unchecked")
    protected T getImpl() {
        try {
            Object module = ModuleManager.getModule(getModuleName());
            if (module != null) {
                // Under erasure this cast checks nothing here; an object of another type fails
                // with ClassCastException at the point where the caller uses it as T.
                return (T) module;
            }
        } catch (Exception e) {
            // Logged with no tag, since a lone argument is treated as content.
            LogUtil.e(e);
        }
        return getDefaultModule();
    }

    /** 未注册模块时的默认实现，可为 null */
    protected abstract T getDefaultModule();

    /** 模块名 */
    protected abstract String getModuleName();
}
