/*
 * Carries the user-facing text from ExceptionFunc and keeps the original error as its cause.
 */
package com.base.app.common.network.exception;

/**
 * 请求失败时交给 onFail 的异常，message 为给用户看的提示
 */
public class CommonException extends Exception {

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
