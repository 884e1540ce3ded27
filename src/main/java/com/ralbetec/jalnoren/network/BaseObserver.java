/*
 * Turns RxJava callbacks for BaseResponse results into either onData or an ErrorEntity passed to
 * the IErrorHandler onError, then signals the end through onAfter. Transport failures are mapped
 * to a code and a message, with a readable log text derived from the exception type. Responses
 * that arrive but report failure become business errors.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import io.reactivex.exceptions.CompositeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Description: 网络接口回调简单封装<br/>
 */

public abstract class BaseObserver<T> extends BaseSimpleObserver<BaseResponse<T>> implements IErrorHandler {
    /**
     * 网络错误
     */
    @Override
    public void onError(Throwable e) {
        // Computed before any unwrapping; for a CompositeException, the recursive call below
        // computes its own log text from the first inner exception.
        String errorLog = getExceptionMessage(e);
        ErrorEntity errorEntity;
        // Code 1000 covers timeouts, refused connections and unknown hosts, and 1002 covers
        // NoDataException. Anything else gets 1001; for example, an HttpException gets 1001 with
        // its error body as the message.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
            errorEntity = new ErrorEntity("1000", "网络未连接，请检查网络设置", errorLog);
        } else if (e instanceof CompositeException) {
            CompositeException castException = (CompositeException) e;
            if (castException.getExceptions().size() > 0) {
                // Only the first wrapped exception is reported. Returning here keeps onAfter from
                // running twice, since the recursive call already runs it.
                onError(castException.getExceptions().get(0));
                return;
            }
            errorEntity = new ErrorEntity("1001", getErrorMsg(e), errorLog);
        } else if (e instanceof NoDataException) {
            errorEntity = new ErrorEntity("1002", "data is null", errorLog);
        } else {
            errorEntity = new ErrorEntity("1001", getErrorMsg(e), errorLog);
        }
        onError(errorEntity);
        // onAfter runs after each reported error, just as onComplete runs it on success.
        onAfter();
    }

    /**
     * 获取错误信息
     */
    private String getErrorMsg(Throwable throwable) {
        String errorMsg = null;
        try {
            if (throwable instanceof HttpException) {
                HttpException e = (HttpException) throwable;
                Response<?> response = e.response();
                // The error body is read once as a string; an IOException while reading leaves the
                // message null.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    errorMsg = errorBody.string();
                }
            } else {
                // Non-HTTP failures take their message from handleErrorMsg, which subclasses
                // override; the default returns an empty string.
                errorMsg = handleErrorMsg(throwable);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return errorMsg;
    }

    /*获取异常信息，包括未知错误*/
    private String getExceptionMessage(Throwable throwable) {
        String errorMsg;
        if (!TextUtils.isEmpty(throwable.getMessage()))
            errorMsg = throwable.getMessage();
        else
            errorMsg = "未知错误";
        // The type checks override the exception's own message. ConnectException is tested before
        // its superclass SocketException; otherwise a refused connection would read 连接断开.
        if (throwable instanceof UnknownHostException) {
            errorMsg = "网络错误（包括无网络）";
        } else if (throwable instanceof HttpException) {
            errorMsg = "请求失败（包括链接不存在）";
        } else if (throwable instanceof MalformedJsonException || throwable instanceof JsonParseException || throwable instanceof JSONException) {
            errorMsg = "解析错误";
        } else if (throwable instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (throwable instanceof TimeoutException) {
            errorMsg = "请求超时";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "连接超时";
        } else if (throwable instanceof SocketException) {
            errorMsg = "连接断开";
        } else if (throwable instanceof EOFException) {
            errorMsg = "解析异常";
        } else if (throwable instanceof SSLException) {
            errorMsg = "证书错误";
        }
        // Only reachable when no type branch matched, since every branch replaces the message with
        // different text.
        if ("The mapper function returned a null value.".equals(errorMsg)) {//RxJava对null的解释
            errorMsg = "无数据";
        }
        return errorMsg;
    }

    /**
     * 处理自定义异常
     */
    protected String handleErrorMsg(Throwable e) {
        return "";
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        // A __Cache__ code counts as success, so cached responses reach onData even when
        // isSuccess() is false. Other failures are reported as business errors, and onAfter is not
        // called here.
        if (tBaseResponse.isSuccess() || "__Cache__".equals(tBaseResponse.getCode())) {
            onData(tBaseResponse);
        } else {
            ErrorEntity errorEntity = new ErrorEntity(tBaseResponse.getCode(), tBaseResponse.getMsg(), "业务错误");
            onError(errorEntity);
        }
    }

    @Override
    public void onComplete() {
        onAfter();
    }

    /**
     * 解析后onNext回调
     */
    public abstract void onData(BaseResponse<T> response);

    /**
     * onError、onComplete
     */
    public abstract void onAfter();
}
