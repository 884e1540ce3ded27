/*
 * Holds a mutable status code and value; reset() puts back STATUS_DEFAULT and an empty value,
 * matching the initial state.
 */
package com.jalnoren.bean

class ABTestBean {

    companion object {
        /** 默认状态 */
        const val STATUS_DEFAULT = "-1"

        const val STATUS_1 = "1"

        const val STATUS_2 = "2"

        const val STATUS_3 = "3"
    }

    var status: String = STATUS_DEFAULT
    var value: String = ""

    fun reset() {
        status = STATUS_DEFAULT
        value = ""
    }

}
