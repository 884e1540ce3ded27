/*
 * Keeps a lazily created list of SDK name, version and status entries; addLog appends one entry.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.bean.SdkLogBean

/**
 * 描述：版本日志构建
 */
object SdkLogManager {

    val data by lazy { mutableListOf<SdkLogBean>() }

    fun addLog(name: String, version: String, status: String){
        data.add(SdkLogBean(name, version, status))
    }

}
