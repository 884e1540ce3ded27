/*
 * Starts sprite-frame setup in the background, then, if the SVGA entity is ready, waits out the
 * show delay and posts the playback step to the manager's handler.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.PluginMagicView;

import java.util.List;

class LittleFriendsMangerClosure4 implements Runnable {
    final /* synthetic */ LittleFriendsManger manager;
    final /* synthetic */ List animations;

    LittleFriendsMangerClosure4(LittleFriendsManger this$0, List list) {
        this.manager = this$0;
        this.animations = list;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().run(new LittleFriendsManger$4$1(this));
        if (LittleFriendsManger.waitForSvgaLoaded()) {
            // Yields until waitShowTime ms have passed since showStartTime; with 1500 ms and a
            // start 1000 ms ago, about 500 ms remain.
            while (System.currentTimeMillis() - PluginMagicView.showStartTime < this.manager.waitShowTime) {
                Thread.yield();
            }
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.manager.handler.post(new LittleFriendsManger$4$2(this));
        }
    }
}
