package com.jalnoren.plugin.googleplaypurchases.bean

/**
 * Description： 返回结果信息
 */
data class ResultBean(
    var resultCode: String,
    var errMsg: String?,
    var goodsIDs: List<String>?
)
