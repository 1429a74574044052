// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview): equal spacing around the
// data rows of a linear or staggered grid list.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Puts {@code space} pixels between rows and columns and along the outer edges; the first row also
 * gets it above. Header rows of a RecyclerArrayAdapter get no spacing.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headers = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getHeaderCount() : 0;
        if (position < headers) {
            return;
        }
        int dataPosition = position - headers;

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int orientation = LinearLayoutManager.VERTICAL;
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sg = (StaggeredGridLayoutManager) lm;
            spanCount = sg.getSpanCount();
            orientation = sg.getOrientation();
            int index = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            spanIndex = index < 0 ? dataPosition % spanCount : index;
        } else if (lm instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) lm).getOrientation();
        }

        // Across the scroll direction the edges and gaps are split evenly between the columns.
        int start = space - spanIndex * space / spanCount;
        int end = (spanIndex + 1) * space / spanCount;
        int before = dataPosition < spanCount ? space : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, before, end, space);
        } else {
            outRect.set(before, start, space, end);
        }
    }
}
