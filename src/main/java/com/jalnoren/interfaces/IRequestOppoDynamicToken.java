/*
 * Callback with two outcomes: success receives a token string, and fail receives nothing.
 */
package com.jalnoren.interfaces;

public interface IRequestOppoDynamicToken {

    void success(String token);

    void fail();

}
