/*
 * Eager singleton that holds live activities in insertion order, so the last element is the most
 * recently created one still alive.
 */
package com.base.app.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈，BaseRxActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * Stack is a synchronized Vector, so single calls are thread-safe; remove drops the first
     * matching instance.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity，栈为空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches are collected first because removing from the stack inside the for-each loop
        // would throw ConcurrentModificationException. Only the exact class matches, not its
        // subclasses.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
