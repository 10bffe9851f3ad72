package com.dortanor.tuliao.logger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dortanor.tuliao.logger.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Besides logcat, each call except wtf appends the message to a file in the external cache "/log"
 * folder. This happens only after init has set a context.
 */
public class LogUtil {
    private static String className;
    private static String methodName;
    private static int lineNumber;
    /**
     * Constant true, so every level prints and writes to file.
     */
    public static final boolean DEBUG = true;
    private static StringBuffer buffer;
    private static Context context;

    public static void init(Context context) {
        LogUtil.context = context;
    }

    private static StackTraceElement[] getCallerStack() {
        return new Throwable().getStackTrace();
    }
    /**
     * Get The Current Function Name
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        // Rebuilt on each call, and createLog appends to it, so this must run before createLog.
        // The buffer and fields are static and shared by all threads.
        buffer = new StringBuffer();
        className = sElements[2].getClassName();
        methodName = sElements[2].getMethodName();
        lineNumber = sElements[2].getLineNumber();
        buffer.append("[");
        buffer.append(className + " ");
        buffer.append(methodName);
        buffer.append("[" + lineNumber + "]");
        buffer.append("]" + "\n");
    }

    private static String createLog(String log) {
        buffer.append(log);

        return buffer.toString();
    }

    @NonNull
    private static synchronized String getMsg(String level, String message) {
        /** get The Current Function Name **/
        getMethodNames(new Throwable().getStackTrace());
        String s = createLog(message);

        // File name is the default date format text followed by the level, e.g. the date text then
        // "debug.log". This gives one file per day per level. A null context skips the write.
        FileUtil.saveFileToCacheDir(context, "/log", SimpleDateFormat.getDateInstance().format(new Date()) + level + ".log", s);

        return s;
    }

    /**
     * The Log Level:v
     */
    public static void v(String str) {
        if (DEBUG) {
            Log.v("YuanQiuTianXia::", getMsg("verbose", str));
        }
    }

    /**
     * The Log Level:i
     */
    public static void i(String str) {
        if (DEBUG) {
            Log.i("YuanQiuTianXia::", getMsg("info", str));
        }
    }

    /**
     * The Log Level:d
     */
    public static void d(String str) {
        if (DEBUG) {
            Log.d("YuanQiuTianXia::", getMsg("debug", str));
        }
    }

    /**
     * The Log Level:w
     */
    public static void w(String str) {
        if (DEBUG) {
            Log.w("YuanQiuTianXia::", getMsg("warn", str));
        }
    }

    /**
     * The Log Level:e
     */
    public static void e(String str) {
        if (DEBUG) {
            Log.e("YuanQiuTianXia::", getMsg("error", str));
        }
    }

    /**
     * The Log Level:wtf
     * <p>
     * What a Terrible Failure 报告一个不应该发生的条件
     */
    public static void wtf(String str) {
        if (DEBUG) {
            String s;
            synchronized (LogUtil.class) {
                /** get The Current Function Name **/
                getMethodNames(getCallerStack());
                s = createLog(str);
            }
            // Writes only to logcat, never to the log file.
            Log.wtf("YuanQiuTianXia:: ", s);
        }
    }

    /**
     * The Log Level:v
     */
    public static void v(String tag, String str) {
        if (DEBUG) {
            String msgs = getMsg("verbose", str);

            Log.v("YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }

    /**
     * The Log Level:i
     */
    public static void i(String tag, String str) {
        if (DEBUG) {
            String msgs = getMsg("info", str);

            Log.i("YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }

    /**
     * The Log Level:d
     */
    public static void d(String tag, String str) {
        if (DEBUG) {
            String msgs = getMsg("debug", str);

            Log.d("YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }

    /**
     * The Log Level:w
     */
    public static void w(String tag, String str) {
        if (DEBUG) {
            String msgs = getMsg("warn", str);
            Log.w("YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }

    /**
     * The Log Level:e
     */
    public static void e(String tag, String str) {
        if (DEBUG) {
            String msgs = getMsg("error", str);
            Log.e("YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }

    /**
     * The Log Level:e
     */
    public static void e(String tag, String str, Throwable tr) {
        if (DEBUG) {
            String msgs = getMsg("error", str);
            Log.e("YuanQiuTianXia:: " + tag + " :", msgs, tr);
        }
    }

    /**
     * Low-level logging call.
     *
     * @param priority The priority/type of this log message
     * @param tag      Used to identify the source of a log message.  It usually identifies
     *                 the class or activity where the log call occurs.
     * @param msg      The message you would like logged.
     */
    public static void println(int priority, String tag, String msg) {
        if (DEBUG) {
            // Messages sent through println go to the file named with "println", whatever their
            // priority.
            String msgs = getMsg("println", msg);
            Log.println(priority, "YuanQiuTianXia:: " + tag + " :", msgs);
        }
    }
}
