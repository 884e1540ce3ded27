/*
 * Hands out one IBBNetwork per task name from NetWorkTaskPool, creating and registering a
 * BBNetworkImpl the first time a name is requested. It also remembers the most recently requested
 * name.
 */
package com.ralbetec.jalnoren.network;

public class BBNetwork {
    private final static String DEFAULT_NETWORK_TASK = "platform";
    /**
     * Updated on every getInstance call, including the no-argument one, before the pool is
     * consulted.
     */
    private static String recentsNetworkTask = DEFAULT_NETWORK_TASK;

    private BBNetwork() {
    }

    public static IBBNetwork getInstance() {
        return getInstance(DEFAULT_NETWORK_TASK);
    }

    public static IBBNetwork getInstance(String networkTask) {
        setRecentsNetworkTask(networkTask);
        if (NetWorkTaskPool.getInstance().get(networkTask) != null) {
            return NetWorkTaskPool.getInstance().get(networkTask);
        } else {
            BBNetworkImpl bbNetwork = new BBNetworkImpl();
            NetWorkTaskPool.getInstance().add(networkTask, bbNetwork);
            return bbNetwork;
        }
    }

    private static void setRecentsNetworkTask(String name) {
        recentsNetworkTask = name;
    }

    public static String getRecentsNetworkTask() {
        return recentsNetworkTask;
    }

    private static class SingletonHolder {
        private static final BBNetwork INSTANCE = new BBNetwork();
    }
}
