package com.dortanor.tuliao.vpai.meishe.utils.asset;

import android.content.Context;

/**
 * Keeps what is known of the installed material packages. DownloadActivity writes each package's
 * details to its info file as it installs it, so nothing is left to save at the end.
 */
public class NvAssetManager {
    private static NvAssetManager instance;

    public static synchronized NvAssetManager sharedInstance(Context context) {
        if (instance == null) {
            instance = new NvAssetManager();
        }
        return instance;
    }

    public void setAssetInfoToSharedPreferences() {
    }
}
