package com.dortanor.tuliao.vpai.meishe.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Moves between the recording and editing screens.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Opens the screen with the bundle as its extras (none for null).
     */
    public void jumpActivity(Activity from, Class<?> to, Bundle bundle) {
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }
}
