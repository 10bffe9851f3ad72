// Stand-in for the Skeleton library: the entry point that starts a placeholder list for a
// RecyclerView.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

public final class Skeleton {
    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
