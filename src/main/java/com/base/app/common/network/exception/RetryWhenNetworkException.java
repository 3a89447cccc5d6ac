/*
 * Used with retryWhen: each error either becomes a one-second timer, which resubscribes upstream,
 * or is passed on unchanged, which ends the stream.
 */
package com.base.app.common.network.exception;

import com.base.app.common.network.func.ExceptionFunc;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络异常（连接失败、超时、断开）时重试 retryCount 次，其它异常直接交给下游
 */
public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final long RETRY_DELAY_MILLIS = 1000;
    private final int retryCount;

    public RetryWhenNetworkException(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // One counter per subscription, shared by all of its retries; with retryCount 2, the third
        // network error goes downstream.
        AtomicInteger retried = new AtomicInteger();
        return errors.flatMap(e -> {
            // Unwraps errors already converted by ExceptionFunc so that the original IOException
            // is the one tested.
            Throwable cause = e instanceof CommonException && e.getCause() != null ? e.getCause() : e;
            // Parse errors are excluded because EOFException and MalformedJsonException are
            // IOExceptions too; HttpException is not an IOException, so server errors never retry.
            if (cause instanceof IOException && !ExceptionFunc.isParseError(cause) && retried.incrementAndGet() <= retryCount) {
                return Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(e);
        });
    }
}
