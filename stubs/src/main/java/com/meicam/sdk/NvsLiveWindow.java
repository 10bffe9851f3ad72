// Stand-in for the Meishe video SDK (a closed engine): the view the engine draws its preview
// into. The stand-in has no camera picture to draw, so it stays blank.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
