package com.ralbetec.jalnoren.network;

/**
 * Response envelope carrying a message, code, sign and typed payload, with a success check.
 */
public interface IResponse<T> {
    String getMsg();

    void setMsg(String msg);

    String getCode();

    void setCode(String code);

    void setData(T data);

    T getData();

    String getSign();

    void setSign(String sign);

    boolean isSuccess();
}
