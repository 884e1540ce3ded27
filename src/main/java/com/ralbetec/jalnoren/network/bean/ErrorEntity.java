/*
 * Immutable error value holding a code, a user-facing message and a log text, all set once in the
 * constructor.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * 错误信息：错误码、提示语和日志
 */
public class ErrorEntity {
    private final String code;
    private final String msg;
    private final String log;

    public ErrorEntity(String code, String msg, String log) {
        this.code = code;
        this.msg = msg;
        this.log = log;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLog() {
        return log;
    }

    @Override
    public String toString() {
        // All three fields are included, and a null field prints as "null".
        return "ErrorEntity{code=" + code + ", msg=" + msg + ", log=" + log + "}";
    }
}
