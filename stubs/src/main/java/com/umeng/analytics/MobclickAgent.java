// Stand-in for Umeng analytics (a closed tracking service): the app reports screen visits here.
// Nothing is collected or sent, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}
