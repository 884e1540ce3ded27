package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：版本日志实体
 */
data class SdkLogBean(
    val name: String,
    val version: String,
    val status: String
)
