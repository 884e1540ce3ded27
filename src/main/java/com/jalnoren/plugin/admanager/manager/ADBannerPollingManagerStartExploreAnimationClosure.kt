/*
 * Waits for the banner slide animation to end, then schedules the follow-up display work.
 */
package com.jalnoren.plugin.admanager.manager

import android.view.animation.Animation
import com.jalnoren.utils.UIUtil

/**
 * Banner 滑动动画监听者。
 */
class ADBannerPollingManagerStartExploreAnimationClosure : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // The end work runs on a delayed task 500 ms after the animation ends.
        UIUtil.postTaskDelay(ExploreAnimationEndRunnable, 500)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {

    }

}
