/*
 * Keeps plugins by name in registration order and passes host events out to each of them.
 * register(Context, String[]) rebuilds the table by reflection at startup. The event methods
 * iterate over a copy taken under the lock, so a callback may register or query plugins without
 * disturbing the loop. Back presses stop at the first plugin that consumes them.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 宿主插件注册表：App 启动时注册树中存在的插件，并把宿主生命周期分发给各插件
 */
public class AppModuleManager {

    private static final AppModuleManager instance = new AppModuleManager();

    /**
     * Insertion order decides both the dispatch order and which plugin gets the first chance at a
     * back press.
     */
    private final Map<String, AppModule<?>> modules = new LinkedHashMap<>();

    public static AppModuleManager get() {
        return instance;
    }

    /**
     * 应用启动时重建注册表：按类名注册插件，构建中不存在的类跳过（该插件缺席，其 pao 返回默认值）
     */
    public void register(Context context, String[] classNames) {
        synchronized (this) {
            modules.clear();
        }
        for (String className : classNames) {
            try {
                // Each class needs a public constructor taking a Context and must be an AppModule.
                // Otherwise the failure lands in the generic catch and is logged, and the loop
                // carries on with the next name.
                Class<?> cls = Class.forName(className);
                register((AppModule<?>) cls.getConstructor(Context.class).newInstance(context));
            } catch (ClassNotFoundException e) {
                // 插件不在构建中
            } catch (Exception e) {
                LogUtil.e("AppModuleManager", "插件创建失败 " + className, e);
            }
        }
    }

    /** 注册（同名替换） */
    public synchronized void register(AppModule<?> module) {
        // Replacing an existing name keeps that name's original position in the order.
        modules.put(module.getModuleName(), module);
    }

    public synchronized AppModule<?> getAppModule(String name) {
        return name == null ? null : modules.get(name);
    }

    public synchronized boolean contain(String name) {
        return name != null && modules.containsKey(name);
    }

    /** 已注册插件名 */
    public synchronized List<String> listAllAppModules() {
        return new ArrayList<>(modules.keySet());
    }

    /**
     * The copy is taken under the lock so that dispatch runs without holding it.
     */
    private synchronized List<AppModule<?>> snapshot() {
        return new ArrayList<>(modules.values());
    }

    public void startSplashAct(Intent intent) {
        for (AppModule<?> module : snapshot()) {
            module.startSplashAct(intent);
        }
    }

    public void onHomePageCreate() {
        for (AppModule<?> module : snapshot()) {
            module.onHomePageCreate();
        }
    }

    /** 游戏主界面返回键：依次交给插件，直到有插件处理 */
    public void onHomePageBackPressed() {
        for (AppModule<?> module : snapshot()) {
            // With plugins A, B and C, where B returns true, C is never asked.
            if (module.onHomePageBackPressed()) return;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AppModule<?> module : snapshot()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
