/*
 * Used with onErrorResumeNext: any error becomes a CommonException whose message is a Chinese
 * prompt for the user and whose cause is the original error.
 */
package com.base.app.common.network.func;

import com.base.app.common.network.exception.CommonException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * 把请求中的异常统一转成 CommonException
 */
public class ExceptionFunc<T> implements Function<Throwable, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        return Observable.error(toCommonException(throwable));
    }

    private static CommonException toCommonException(Throwable e) {
        // Already converted errors pass through, so applying this twice does not wrap them again.
        if (e instanceof CommonException) {
            return (CommonException) e;
        }
        String message;
        if (e instanceof HttpException) {
            // Example: an HTTP 500 reply gives 服务器异常(500).
            message = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (isParseError(e)) {
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络后重试";
        } else {
            // A null message yields 未知错误：null.
            message = "未知错误：" + e.getMessage();
        }
        return new CommonException(message, e);
    }

    /**
     * 返回内容不是期望的 JSON（含空内容）
     */
    public static boolean isParseError(Throwable e) {
        return e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof EOFException;
    }
}
