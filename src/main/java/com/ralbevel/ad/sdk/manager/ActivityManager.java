/*
 * A lazily made singleton keeps opened activities on a stack: callers push each as it opens and
 * remove it as it closes, and popActivity finishes the newest.
 */
package com.ralbevel.ad.sdk.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用打开的页面栈
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first match anywhere in the stack; an absent activity changes nothing.
        activityStack.remove(activity);
    }

    /**
     * 关闭栈顶页面
     */
    public void popActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
