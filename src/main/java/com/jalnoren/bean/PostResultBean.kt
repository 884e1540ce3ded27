/*
 * Wraps a typed data payload with a string code and nullable message.
 */
package com.jalnoren.bean

data class PostResultBean<T>(
    val code: String,
    val msg: String?,
    val data: T
)
