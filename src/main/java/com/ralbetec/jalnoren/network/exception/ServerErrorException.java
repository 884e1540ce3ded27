/*
 * A checked exception whose detail message carries the server's failure text.
 */
package com.ralbetec.jalnoren.network.exception;

/**
 * 服务器返回失败（非成功码，且不是使用缓存的标记）
 */
public class ServerErrorException extends Exception {
    public ServerErrorException(String detailMessage) {
        super(detailMessage);
    }
}
