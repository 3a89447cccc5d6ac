/*
 * Routes calls to android.util.Log after splitting the varargs into a tag and a message.
 */
package com.base.app.common.utils;

import android.util.Log;

/**
 * 日志：只传一个参数时用默认 tag，传多个时第一个是 tag，其余拼成内容
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(Object... msg) {
        Log.i(tag(msg), message(msg));
    }

    public static void e(Object... msg) {
        Log.e(tag(msg), message(msg));
    }

    private static String tag(Object... msg) {
        return msg.length > 1 ? String.valueOf(msg[0]) : TAG;
    }

    private static String message(Object... msg) {
        StringBuilder sb = new StringBuilder();
        // Example: e("net", "fail", 3) logs tag net with the text "fail 3"; i("hi") logs under tag
        // LogUtils; no arguments logs an empty text.
        for (int i = msg.length > 1 ? 1 : 0; i < msg.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg[i]);
        }
        return sb.toString();
    }
}
