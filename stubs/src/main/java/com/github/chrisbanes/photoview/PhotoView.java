// Stand-in for PhotoView: an ImageView (ImageView itself scales the whole picture to fit;
// no zoom gestures).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
