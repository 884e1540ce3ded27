/*
 * Starts a new animation list on the manager's handler, reading and updating the manager's shared
 * skipShow, playRequested, queue and currentAnimation state.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.text.TextUtils;

import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;

class LittleFriendsManger$4$2 implements Runnable {
    final /* synthetic */ LittleFriendsMangerClosure4 this$1;

    LittleFriendsManger$4$2(LittleFriendsMangerClosure4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        if (this.this$1.manager.svgaEntity == null) {
            return;
        }
        // A set skipShow cancels this run only; clearing it lets a later run proceed.
        if (this.this$1.manager.skipShow) {
            this.this$1.manager.skipShow = false;
            return;
        }
        // Attaches the loaded entity only when the view has no drawable yet.
        if (this.this$1.manager.svgaImageView.getDrawable() == null) {
            this.this$1.manager.svgaImageView.setVideoItem(this.this$1.manager.svgaEntity);
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (ContentSwitchControl.canShowContentSwitch()) {
            this.this$1.manager.containerView.setVisibility(0);
        } else {
            this.this$1.manager.containerView.setVisibility(8);
        }
        // On a play request, sounds and the current animation stop and the old queue is dropped,
        // so the new list replaces it instead of being appended.
        if (this.this$1.manager.playRequested) {
            if (this.this$1.manager.svgaImageView != null) {
                this.this$1.manager.stopSounds();
            }
            this.this$1.manager.svgaImageView.stopAnimation();
            this.this$1.manager.animationQueue.clear();
        }
        this.this$1.manager.animationQueue.addAll(this.this$1.animations);
        if (this.this$1.manager.playRequested) {
            this.this$1.manager.currentAnimation = (MagicViewSVGAAnimationBean) this.this$1.manager.animationQueue.poll();
            // An empty list returns here, leaving playRequested set and skipping the sprite
            // refresh.
            if (this.this$1.manager.currentAnimation == null) {
                return;
            }
            // The true argument starts playing from the animation's start frame.
            this.this$1.manager.svgaImageView.stepToFrame(this.this$1.manager.currentAnimation.startFrame, true);
            if (!TextUtils.isEmpty(this.this$1.manager.currentAnimation.getSoundName())) {
                this.this$1.manager.playSound(this.this$1.manager.currentAnimation.getSoundName());
            }
            this.this$1.manager.playRequested = false;
        }
        this.this$1.manager.refreshSpriteFrames();
    }
}
