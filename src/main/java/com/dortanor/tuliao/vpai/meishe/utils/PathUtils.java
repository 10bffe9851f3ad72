package com.dortanor.tuliao.vpai.meishe.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded material packages are kept.
 */
public class PathUtils {

    /**
     * The folder of the packages of that type (1 theme, 2 filter, 3 caption style, 4 sticker, 5
     * transition), made when absent; -1 gives the folder that holds them all.
     */
    public static String getAssetDownloadPath(int assetType) {
        File folder = new File(Environment.getExternalStorageDirectory(), "tlsj" + File.separator + "Asset");
        if (assetType != -1) {
            folder = new File(folder, String.valueOf(assetType));
        }
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
