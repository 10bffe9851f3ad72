// Stand-in for GravitySnapHelper: only its listener type is used, by GravityPagerSnapHelper.
package com.github.rubensousa.gravitysnaphelper;

public final class GravitySnapHelper {
    private GravitySnapHelper() {
    }

    public interface SnapListener {
        /** The adapter position that came to rest in the snap place. */
        void onSnap(int position);
    }
}
