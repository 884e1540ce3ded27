/*
 * Collects HTTP exchanges for the debug console: each LoggingInterceptor made here gets a Logger
 * that, on startHttp, adds the HttpGroup to logs when the network-request switch is on (default
 * on) and then passes the event to every registered listener, while endHttp only passes it on.
 * Exceptions from the switch lookup or from any listener are printed and not rethrown.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor.Logger
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

object DebugNetworkManager {

    /**
     * Synchronized so that appends from concurrent requests do not corrupt the list.
     */
    var logs: MutableList<HttpGroup> = Collections.synchronizedList(LinkedList())

    private val loggers: MutableList<Logger> = ArrayList()

    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {

        builder.addInterceptor(getLoggingInterceptor())
    }

    fun getLoggingInterceptor(): LoggingInterceptor = LoggingInterceptor(getLogger())

    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }

    fun removeLogger(logger: Logger?) {
        loggers.remove(logger)
    }

    /**
     * Each call returns a new Logger, but all of them share logs and loggers.
     */
    fun getLogger():Logger = object : Logger {
        override fun startHttp(bean: HttpGroup) {
            try {
                if (SpUtil.getSwitch(DebugConfigManager.KEY_NETWORK_REQUEST, true)) logs.add(bean)
                loggers.forEach { it.startHttp(bean) }
            } catch (event: Exception) {
                event.printStackTrace()
            }
        }

        override fun endHttp(bean: HttpGroup) {
            try {
                loggers.forEach { it.endHttp(bean) }
            } catch (event: Exception) {
                event.printStackTrace()
            }

        }
    }
}
