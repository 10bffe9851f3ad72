/*
 * Shows one shared Toast built on the application context and cancels it after a caller-chosen
 * delay posted to a main-thread Handler. Each call removes any pending cancel, reuses the Toast by
 * replacing its text, then reschedules the cancel, so rapid calls extend a single toast instead of
 * stacking new ones. The wrapper overloads default the delay to 1000 ms or resolve a string
 * resource, and print any exception instead of throwing it.
 */
package com.dortanor.tuliao.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

//自定义toast显示
public class CustomToast
{
       public volatile static Toast toast;
       private volatile static Handler handler = new Handler(Looper.getMainLooper());
       private volatile static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    /**
     * @param context 上下文
     * @param string String信息
     * @param time 限制显示时间
     */
       public static void showToast(Context context, String string, int time)
       {
           // Drop the earlier cancel so the new message gets its full time; e.g. calling with 500
           // right after a 1000 call cancels 500 ms after this call.
           handler.removeCallbacks(runnable);
           if (toast == null) {
               // The application context keeps the static Toast from referring to the caller's
               // context.
               toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_LONG);
           } else {
               toast.setText(string);
           }
           handler.postDelayed(runnable, time);
           toast.show();
       }

    public static void showToast(Context context, String text) {
        try {
            showToast(context, text, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int resid, int time) {
        try {
            String text = context.getResources().getString(resid);
            showToast(context, text, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
