/*
 * Stand-in for the Umeng analytics service (the Umeng SDK behind the app's "umengAnalysis" module), which no
 * registry serves. A plain stand-in: {@link #init()} registers it as the module "umengAnalysis"; it keeps the
 * events it is handed, one "id", "id|tag" or "id|tag|msg" line each (readable through {@link #getEvents()}),
 * and calls nothing outside the process.
 */
package com.umeng.analytics;

import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UmengAnalysis extends BBModule<IUmengAnalysis> implements IUmengAnalysis {

    private static UmengAnalysis current;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Registers a new stand-in as the module "umengAnalysis" (App's start). */
    public static void init() {
        current = new UmengAnalysis();
        ModuleManager.replaceModule("umengAnalysis", current);
    }

    /** The registered stand-in. */
    public static UmengAnalysis get() {
        return current;
    }

    /** What it was handed since it was registered (to read in tests). */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    @Override
    public void recordEvent(String eventId) {
        events.add(eventId);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        events.add(eventId + "|" + tag);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        events.add(eventId + "|" + tag + "|" + msg);
    }

    @Override
    protected IUmengAnalysis getModuleImpl() {
        return this;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1";
    }

    @Override
    public String getModuleName() {
        return "umengAnalysis";
    }

    @Override
    public String desc() {
        return "Umeng analytics stand-in";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }
}
