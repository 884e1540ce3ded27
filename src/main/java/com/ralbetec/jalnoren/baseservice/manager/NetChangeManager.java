/*
 * Keeps one shared instance that watches connectivity broadcasts and passes them on to listeners.
 * register() attaches a receiver for CONNECTIVITY_ACTION to the app context. On each broadcast the
 * receiver computes a type code with getNetState, which combines isNetActive and isWiFiActive, and
 * hands that code, the context and the intent to every listener in listenerList. unRegister
 * detaches the receiver and clears the field, so a later register can attach a new one.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听
 */

public class NetChangeManager {

    public final static int NET_TYPE_WIFI = 1;
    public final static int NET_TYPE_TRAFFIC = 2;
    public final static int NET_TYPE_NONE = 3;

    private static NetChangeManager INSTANCE = new NetChangeManager();

    List<NetWorkChangeListener> listenerList = new ArrayList<>();

    public interface NetWorkChangeListener{
        void onNetChange(Context context, Intent intent, int type);
    }

    public static NetChangeManager getInstance(){
       return INSTANCE;
    }

    public void addListener(NetWorkChangeListener netWorkChangeListener){
        // Null listeners and listeners already present (by equals) are ignored, so each listener
        // is called at most once per change.
        if(netWorkChangeListener != null && !listenerList.contains(netWorkChangeListener)){
            listenerList.add(netWorkChangeListener);
        }
    }

    public void removeListener(NetWorkChangeListener netWorkChangeListener){
        listenerList.remove(netWorkChangeListener);
    }

    NetworkChang networkChang;
    public void register() {
        if (networkChang != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChang = new NetworkChang();
        try {
            // The receiver is registered on the application context, so it stays attached beyond
            // any single activity until unRegister runs.
            BBHelper.getAppContext().registerReceiver(networkChang, intentFilter);
        } catch (Exception ignored) {
        }
    }

    public void unRegister() {
        if (networkChang != null) {
            BBHelper.getAppContext().unregisterReceiver(networkChang);
            networkChang = null;
        }
    }

    public String getNetString(){
        int state = getNetState();
        if(state == NET_TYPE_WIFI){
            return "WIFI";
        }else if(state == NET_TYPE_TRAFFIC){
            return "数据网络";
        }else{
            return "无网络";
        }
    }

    class NetworkChang extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.d("ModuleManager", "网络发送变化：" + getNetString());
                // The state is read fresh from ConnectivityManager rather than from the intent, so
                // every listener gets the same code for this broadcast.
                int netState = getNetState();
                if (listenerList != null && listenerList.size() > 0) {
                    // The whole loop is inside one try block, so an exception from one listener
                    // ends the pass and listeners after it miss this change.
                    for (NetWorkChangeListener listener : listenerList) {
                        listener.onNetChange(context, intent, netState);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: an available active network with Wi-Fi CONNECTING gives NET_TYPE_WIFI (1). An
     * active network that is not Wi-Fi gives NET_TYPE_TRAFFIC (2). With no available active
     * network the result is NET_TYPE_NONE (3), and Wi-Fi is not checked.
     */
    private int getNetState(){
        if(isNetActive()){
            if(isWiFiActive()){
                return NET_TYPE_WIFI;
            }else{
                return NET_TYPE_TRAFFIC;
            }
        }else{
            return NET_TYPE_NONE;
        }
    }

    /**
     * 判断wifi是否可用
     */
    public boolean isWiFiActive() {
        try {
            Context context = BBHelper.getAppContext();
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (service == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) service;
            // Connecting counts as active here. Any exception during the lookup is caught and
            // gives false.
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            return mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查网络是否链接
     */
    public boolean isNetActive(){
        try {
            ConnectivityManager systemService = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(systemService == null){
                return false;
            }
            // Needs an active network that also reports isAvailable. A null active network
            // short-circuits to false before the second call.
            return (systemService.getActiveNetworkInfo() != null) && systemService.getActiveNetworkInfo().isAvailable();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
