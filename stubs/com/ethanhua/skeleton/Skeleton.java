// Stand-in for the Skeleton library's entry class (com.ethanhua.skeleton.Skeleton): placeholder rows for
// a RecyclerView while its content loads.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {

    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
