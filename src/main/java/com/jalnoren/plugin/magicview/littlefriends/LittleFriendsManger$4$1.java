/*
 * Runnable passed to ThreadManager by LittleFriendsMangerClosure4; it asks the shared manager to
 * build sprite frames from the closure's animation list.
 */
package com.jalnoren.plugin.magicview.littlefriends;

class LittleFriendsManger$4$1 implements Runnable {
    final /* synthetic */ LittleFriendsMangerClosure4 this$1;

    LittleFriendsManger$4$1(LittleFriendsMangerClosure4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.manager.initSpriteFrames(this.this$1.animations);
    }
}
