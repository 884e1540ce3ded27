package com.jalnoren.base

/**
 * 返回结果处理
 */
data class ResultBean<T>(val code: String, val info: String?, val data: T?)
