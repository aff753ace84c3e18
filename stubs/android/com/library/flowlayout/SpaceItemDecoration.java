// Stand-in for FlowLayoutManager (com.library.flowlayout): puts the given space (px) between flowed items.
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace / 2;
        outRect.right = mSpace - mSpace / 2;
        outRect.top = mSpace / 2;
        outRect.bottom = mSpace - mSpace / 2;
    }
}
