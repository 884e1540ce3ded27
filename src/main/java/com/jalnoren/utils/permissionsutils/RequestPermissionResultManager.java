/*
 * Singleton that holds pairs of permission arrays and listeners. A result whose permissions
 * overlap a registered array fires that listener once and removes it, while listeners that do not
 * match stay registered.
 */
package com.jalnoren.utils.permissionsutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请结果分发：宿主 Activity 收到的结果转给等待这些权限的监听者（每个监听者只通知一次）
 */
public class RequestPermissionResultManager {

    /** 权限结果监听 */
    public interface OnPermissionResult {
        /** @param permissions 本次返回结果的权限 */
        void onResult(String[] permissions);
    }

    private static final RequestPermissionResultManager instance = new RequestPermissionResultManager();

    /**
     * Parallel to listeners: index i of each list belongs to the same registration, so both must
     * be added and removed together.
     */
    private final List<String[]> waitingPermissions = new ArrayList<>();
    private final List<OnPermissionResult> listeners = new ArrayList<>();

    public static RequestPermissionResultManager get() {
        return instance;
    }

    /** 等待 permissions 中任一权限的结果 */
    public synchronized void addListener(String[] permissions, OnPermissionResult listener) {
        waitingPermissions.add(permissions);
        listeners.add(listener);
    }

    public void onRequestPermissionsResult(String[] permissions) {
        if (permissions == null) return;
        List<OnPermissionResult> hit = new ArrayList<>();
        synchronized (this) {
            // Walks backwards so that removing index i does not shift the indices still to be
            // visited.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (!java.util.Collections.disjoint(Arrays.asList(waitingPermissions.get(i)),
                        Arrays.asList(permissions))) {
                    // Inserting at the front restores registration order: with listeners A, B, C
                    // all matching, C is found first, yet hit ends up as A, B, C.
                    hit.add(0, listeners.remove(i));
                    waitingPermissions.remove(i);
                }
            }
        }
        // Callbacks run outside the lock, so a listener can register again from onResult without
        // deadlock or a concurrent-modification error.
        for (OnPermissionResult listener : hit) {
            listener.onResult(permissions);
        }
    }
}
