/*
 * Collects game log lines as GameLogBean entries appended to the inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.GameLogBean

/**
 * 描述：游戏日志
 */
object LogGameManager : BaseLogManager<GameLogBean>() {

    fun addGameLog(type: Int, tag: String?, msg: String?) {
        // Unlike the sibling managers, no time or stack trace is set, so those fields keep the
        // bean's defaults.
        GameLogBean().apply {
            this.type = type
            this.tag = tag
            this.msg = msg
            logs.add(this)
        }
    }

}
