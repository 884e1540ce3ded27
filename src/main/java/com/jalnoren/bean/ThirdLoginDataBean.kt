/*
 * Immutable third-party login record whose snake_case JSON keys map to camelCase properties
 * through SerializedName; third and unionId are the only non-null fields.
 */
package com.jalnoren.bean

import com.google.gson.annotations.SerializedName

data class ThirdLoginDataBean(
    val third: String,  // 第三方平台类型
    @SerializedName("open_id")
    val openId: String?,    // 开放id
    @SerializedName("union_id")
    val unionId: String,    // 用户唯一id
    val nickname: String?,   // 用户昵称
    val avatar: String?,     // 用户头像
    @SerializedName("access_token")
    val accessToken: String?,    // 令牌
    val status: String?         // 状态
) {
    /**
     * Platform names for the third field.
     */
    companion object {
        const val HUAWEI = "HuaWei"  // 华为
        const val XIAOMI = "XiaoMi"  // 小米
    }
}
