/*
 * Stores the running Application in a static field during onCreate; getInstance returns null until
 * then.
 */
package com.base.app.common;

import android.app.Application;

/**
 * 基础Application，保存全局实例
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }
}
