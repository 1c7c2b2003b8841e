/*
 * Captures the current thread's stack with Thread.getStackTrace and either formats it into
 * numbered lines, logs each frame, or picks one frame by index. Indices count from the top of the
 * array captured inside each helper, so adding or removing calls between the caller and a helper
 * shifts which frame a fixed index such as 5 or 3 refers to.
 */
package com.ralbevel.ad.sdk.util;

import android.util.Log;

public class StackTraceUtils {
    public static String here() {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < stacks.length; i++) {
            // Each frame becomes one line, for example "stack[0]：at " followed by the frame's text
            // and a newline.
            buffer.append("stack[" + i + "]：at " + stacks[i] + "\n");
        }
        return buffer.toString();
    }

    public static String here(StackTraceElement[] stacks) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < stacks.length; i++) {
            buffer.append("stack[" + i + "]：at " + stacks[i] + "\n");
        }
        return buffer.toString();
    }

    /**
     * 获取当前线程调用栈中指定位置的StackTraceElement
     * 知道调用者后可以通过 StackTraceElement.getFileName() 以及getLineNumber() 获取到源码行数
     *
     * @return 下标超出栈深度时返回 null
     */
    public static StackTraceElement getStackTraceElement(int index) {
        StackTraceElement[] thisMethodStack = Thread.currentThread().getStackTrace();

        // An index at or past the stack depth returns null. A negative index throws
        // ArrayIndexOutOfBoundsException.
        if (index < thisMethodStack.length) {
            return thisMethodStack[index];
        }
        return null;
    }

    /*
     * 输出堆栈信息
     */
    public static void outputNetRequestStackTrace(int type) {
        StackTraceElement[] requestStackTraceElements = Thread.currentThread().getStackTrace();
        for(int s = 0;s < requestStackTraceElements.length;s++) {
            // Logs every frame at debug level, prefixing each line with the given type in brackets
            // so separate dumps can be told apart.
            Log.d("输出", "["+type+"]请求栈[" + s + "]：at " + requestStackTraceElements[s]);
        }
    }

    /**
     * 获取调用栈中第5层的StackTraceElement
     */
    public static StackTraceElement getActivityStackTraceElement() {
        // Index 5 is counted within getStackTraceElement's own capture, which is one call deeper
        // than this method.
        return getStackTraceElement(5);
    }

    /**
     * 获取当前执行方法的用户执行行数 , 一般调试用
     */
    public static int getCodeLine() {
        StackTraceElement[] thisMethodStack = Thread.currentThread().getStackTrace();
        // 栈深度不足时返回 1
        if (thisMethodStack.length >= 4) {
            return thisMethodStack[3].getLineNumber();
        }
        return 1;
    }
}
