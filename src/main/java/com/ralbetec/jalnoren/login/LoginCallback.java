/*
 * Login outcome callbacks: success with the response, a failure message, cancellation, or QR code
 * bytes.
 */
package com.ralbetec.jalnoren.login;

public interface LoginCallback {
    void onSuccess(LoginResponseBean obj);
    void onFail(String error);
    void onCancel();
    void onQrcode(byte[] data);
}
