/*
 * Keeps a list of fold listeners and passes each the current App mDeviceIsPad value. Walking
 * backwards lets a listener remove itself during its callback without skipping others.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.interfaces.OnScreenFoldListen

object ScreenFoldManager {

    val list: MutableList<OnScreenFoldListen> by lazy { ArrayList<OnScreenFoldListen>() }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.add(onScreenFoldListen)
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.remove(onScreenFoldListen)
    }

    fun forEachFoldChage() {
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(App.get().mDeviceIsPad)
        }
    }

}
