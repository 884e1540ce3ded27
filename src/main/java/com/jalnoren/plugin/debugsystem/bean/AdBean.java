/*
 * Debug entry for one ad configuration. It finds the ad plugin by the config's advertiser name,
 * drives load, show and loaded checks, and records each step in its own log list. Every addLog
 * also posts the entry's position on the RxBus under its tag, so a listener can refresh that row.
 * The shared callback turns plugin events into log lines and re-checks the loaded state after a
 * load success or after any close.
 */
package com.jalnoren.plugin.debugsystem.bean;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdBean {

    private int position;
    private String tag;
    private AdConfigItemBean data;
    /**
     * Starts at the not-loaded label; loadAd, isLoad, playAd's failure branch and loadFailure
     * overwrite it.
     */
    private String state = "未加载";
    private List<String> logList = new ArrayList<>();

    public void addLog(String log) {
        logList.add(log);
        // Posts after the add, so subscribers already find the new line in logList; the position
        // tells them which row changed.
        RxBus.get().post(tag, position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AdConfigItemBean getData() {
        return data;
    }

    public void setData(AdConfigItemBean data) {
        this.data = data;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getLogList() {
        return logList;
    }

    public void setLogList(List<String> logList) {
        this.logList = logList;
    }

    public void loadAd() {
        // Needs data set first. The plugin must exist and accept this config through checkAd;
        // otherwise a toast is shown and state is set to the missing-plugin label.
        IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        if (advertising != null && advertising.checkAd(data)) {
            state = "加载中";
            addLog("开始加载");
            // Passing the shared callback lets loadSuccess later call isLoad, which flips state to
            // loaded.
            advertising.initAd(data, advertisingCallback);
        } else {
            ToastUtil.showToastShort("插件为空");
            addLog("插件为空");
            state = "插件为空";
        }
    }

    public void playAd() {
        IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        if (advertising != null && advertising.checkAd(data)) {
            addLog("播放广告");
            advertising.show(data, advertisingCallback);
        } else {
            ToastUtil.showToastShort("插件为空");
            addLog("插件为空");
            state = "插件为空";
        }
    }

    /**
     * Has side effects despite its name: both branches append a log line and rewrite state, so
     * each call also posts a bus event.
     */
    public boolean isLoad() {
        IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(data.getAdvertiserName());
        if (advertising != null && advertising.checkAd(data) && advertising.isLoaded(data)) {
            addLog("广告已加载");
            state = "已加载";
            return true;
        } else {
            state = "未加载";
            addLog("广告未加载");
            return false;
        }
    }

    private IAdvertising.Callback advertisingCallback = new IAdvertising.Callback() {

        @Override
        public void initAdList() {
            addLog("initAdList");
        }

        @Override
        public void loadSuccess(AdConfigItemBean bean) {
            addLog("loadSuccess");
            isLoad();
        }

        @Override
        public void loadFailure(AdConfigItemBean bean, String errorMsg) {
            addLog("loadFailure:" + errorMsg);
            // Only here does state become the failure label; any later isLoad call replaces it.
            state = "加载失败";
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean bean, String instName) {
            addLog("sendUmAdKey:" + instName);
        }

        @Override
        public void sendShowRv(AdConfigItemBean bean) {
            addLog("sendShowRv");
        }

        @Override
        public void sendCloseRv(AdConfigItemBean bean, boolean isFinish) {
            addLog("sendCloseRv isReward:" + isFinish);
            // Queries the plugin again after a close, so state matches whatever isLoaded now
            // reports.
            isLoad();
        }

        @Override
        public void sendClickRv(AdConfigItemBean bean) {
            addLog("sendClickRv");
        }

        @Override
        public void sendShowIn(AdConfigItemBean bean) {
            addLog("sendShowIn");
        }

        @Override
        public void sendCloseIn(AdConfigItemBean bean) {
            addLog("sendCloseIn");
            isLoad();
        }

        @Override
        public void sendClickIn(AdConfigItemBean bean) {
            addLog("sendClickIn");
        }

        @Override
        public void sendShowUn(AdConfigItemBean bean) {
            addLog("sendShowUn");
        }

        @Override
        public void sendCloseUn(AdConfigItemBean bean) {
            addLog("sendCloseUn");
            isLoad();
        }

        @Override
        public void sendClickUn(AdConfigItemBean bean) {
            addLog("sendClickUn");
        }

    };
}
