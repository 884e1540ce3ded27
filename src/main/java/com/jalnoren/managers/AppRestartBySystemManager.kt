/*
 * A shared flag, false until splashOnShow is called, then it stays true.
 */
package com.jalnoren.managers

class AppRestartBySystemManager {
    companion object {
        //外部根据Splash的onShow回调设置
        var isNormalStart = false

        fun splashOnShow() {
            isNormalStart = true
        }
    }
}
