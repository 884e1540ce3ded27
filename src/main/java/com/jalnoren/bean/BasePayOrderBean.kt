package com.jalnoren.bean

/**
 * 支付订单通用数据类
 *
 * @property order_no 支付订单号
 * @property type_code 订单类型
 * @property type_name 订单类型名称
 * @property provider_code 支付渠道
 * @property pay_data 渠道支付数据
 */
data class BasePayOrderBean<T>(
    val order_no: String,
    val type_code: String,
    val type_name: String,
    val provider_code: String,
    val pay_data: T
)
