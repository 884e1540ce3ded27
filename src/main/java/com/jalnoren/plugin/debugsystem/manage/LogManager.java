/*
 * Holds the Android log levels for the log screens: getLogTypes pairs each of five level names
 * with its android.util.Log priority constant, from VERBOSE to ERROR in rising priority. The class
 * keeps no instance state, so the singleton from getInstance and the static methods behave the
 * same whichever is used.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Log信息管理类
 */
public class LogManager {

    //log key值
    public static final  String KEY_LOG_VERBOSE = "KEY_LOG_VERBOSE";
    public static final  String KEY_LOG_DEBUG   = "KEY_LOG_DEBUG";
    public static final  String KEY_LOG_INFO    = "KEY_LOG_INFO";
    public static final  String KEY_LOG_WARN    = "KEY_LOG_WARN";
    public static final  String KEY_LOG_ERROR   = "KEY_LOG_ERROR";
    //Log单例
    private static LogManager instance;

    /**
     * Creates the shared instance lazily; the second null check under the class lock keeps two
     * threads from both creating one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /*
    * 初始化log的TAG名称
     */
    public static void initLogType() {
        initLogVerboseType();
        initLogDebugType();
        initLogInfoType();
        initLogWarnType();
        initLogErrorType();
    }

    /**
     * Builds a new list on every call, so a caller may change it freely. The order is fixed,
     * VERBOSE (2) first and ERROR (6) last, matching the values of the Log constants.
     */
    public static List<Pair<String, Integer>> getLogTypes() {
        List<Pair<String, Integer>> logtypeList = new ArrayList<>();

        logtypeList.add(new Pair<String, Integer>("VERBOSE", Log.VERBOSE));
        logtypeList.add(new Pair<String, Integer>("DEBUG", Log.DEBUG));
        logtypeList.add(new Pair<String, Integer>("INFO", Log.INFO));
        logtypeList.add(new Pair<String, Integer>("WARN", Log.WARN));
        logtypeList.add(new Pair<String, Integer>("ERROR", Log.ERROR));
        return logtypeList;
    }

    /**
     * 初步化verbose标签
     */
    private static void initLogVerboseType() {

    }

    /**
     * 初始化debug标签
     */
    private static void initLogDebugType() {


    }

    /**
     * 初始化info标签
     */
    private static void initLogInfoType() {

    }

    /**
     * 初始化warn标签
     */
    private static void initLogWarnType() {

    }

    /**
     * 初始化error标签
     */
    private static void initLogErrorType() {

    }

}
