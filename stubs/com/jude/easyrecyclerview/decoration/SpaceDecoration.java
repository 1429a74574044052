// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview): equal spacing around the
// items of a grid list.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Puts {@code space} pixels between the rows and columns of a vertical staggered grid and along its
 * outer edges; the first row also gets it above.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Across the columns the edges and gaps are split evenly between them.
        outRect.set(space - spanIndex * space / spanCount, position < spanCount ? space : 0,
                (spanIndex + 1) * space / spanCount, space);
    }
}
