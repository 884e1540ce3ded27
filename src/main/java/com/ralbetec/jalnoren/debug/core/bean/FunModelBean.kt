package com.ralbetec.jalnoren.debug.core.bean

/**
 * <pre>
 *     desc   : 功能模块
 * </pre>
 */
data class FunModelBean(
    var id: String,
    var name: String
)
