package com.dortanor.tuliao.vpai.video;

import android.graphics.BitmapFactory;

import com.dortanor.tuliao.vpai.video.entity.Media;

/**
 * Reads a picture's size without loading it.
 */
public class ImageLoader {

    /**
     * "widthxheight" in pixels, such as "720x1280".
     */
    public static String getImgWH(Media media) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }
}
