package com.ralbetec.jalnoren.debug.core.bean

/**
 * <pre>
 *     desc   : 日志分组
 * </pre>
 */
class GeneralLogGroup {

    /**
     * 分组名称
     */
    var title: String = "未命名"

    /**
     * 该分组下所有的日志集合
     */
    var logs: MutableList<GeneralLogBean> = ArrayList()
}
