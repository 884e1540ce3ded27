/*
 * Plain holder for a parsed response's code, msg, data and sign. Success is decided only by the
 * code.
 */
package com.ralbetec.jalnoren.network;

/**
 * 通用响应：{"code":"0","msg":"","data":{},"sign":""}；code 为 "0" 表示成功，
 * "__Cache__" 表示服务器数据未变、使用本地缓存
 */
public class BaseResponse<T> implements IResponse<T> {
    public static final String CODE_SUCCESS = "0";
    private String code;
    private String msg;
    private T data;
    private String sign;

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public boolean isSuccess() {
        // Comparing from the constant means a null code yields false instead of throwing. A code
        // such as "__Cache__" also counts as not successful.
        return CODE_SUCCESS.equals(code);
    }
}
