/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), Google's hosted
 * service, which no registry here serves. A plain stand-in: it keeps the events it is handed and answers
 * an app-instance id of its own (one per process) through the real gms Task types; it sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<Bundle> params = Collections.synchronizedList(new ArrayList<Bundle>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle bundle) {
        // Any name is kept here, even null. The real SDK drops names that break its rules, such as
        // length or reserved prefixes.
        events.add(name);
        params.add(bundle == null ? new Bundle() : new Bundle(bundle));
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }

    /** The names logged so far, in order (to read in tests). */
    public List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** The parameters of the last logged event (to read in tests). */
    public Bundle getLastParams() {
        return params.isEmpty() ? null : params.get(params.size() - 1);
    }
}
