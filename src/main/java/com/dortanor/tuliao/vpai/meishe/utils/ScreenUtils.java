package com.dortanor.tuliao.vpai.meishe.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Scaled pixels to pixels at the screen's font scale.
     */
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
