/*
 * Captures OkHttp traffic: addLoggingInterceptor installs a LoggingInterceptor whose callback
 * stores each HttpGroup in the inherited logs list and forwards start and end events to every
 * logger registered through addLogger. Observers registered later receive only events raised after
 * registration.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor.Logger
import okhttp3.OkHttpClient

object LogNetworkManager : BaseLogManager<HttpGroup>() {

    private val loggers = mutableListOf<Logger>()
    /**
     * Each call adds another interceptor, so calling it twice on one builder records every request
     * twice.
     */
    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        builder.addInterceptor(LoggingInterceptor(object :
            Logger {
            override fun startHttp(bean: HttpGroup) {
                try {
                    // The group is stored only on start; endHttp just notifies observers.
                    logs.add(bean)
                    loggers.forEach {
                        it.startHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun endHttp(bean: HttpGroup) {
                try {
                    loggers.forEach {
                        it.endHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }))
    }

    /**
     * 添加日志观察者
     */
    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }

    /**
     * 删除日志观察者
     */
    fun removeLogger(logger: Logger?) {
        // Removing null or an unregistered logger leaves the list unchanged.
        loggers.remove(logger)
    }
}
