/*
 * Two mutable flags, both false until set.
 */
package com.jalnoren.plugin.googleupdate.bean

/**
 * 服务端更新策略（v4/get_force_update）：是否更新、是否强制
 */
class UpdateDataBean {
    var isUpdate: Boolean = false
    var isForce: Boolean = false
}
