/*
 * Spaces grid cells evenly by splitting columnSpacing between each cell's left and right offsets,
 * so every column loses the same total width, and puts rowSpacing above every item after the first
 * row.
 */
package com.alrebex.ow.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CustomGridItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public CustomGridItemSpaceDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int id = parent.getChildAdapterPosition(view);
        int column = id % this.spanCount;
        // With spanCount 3 and columnSpacing 30, column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, and column 2 gets 20 and 0.
        outRect.left = column * this.columnSpacing / this.spanCount;
        outRect.right = this.columnSpacing - (column + 1) * this.columnSpacing / this.spanCount;
        if (id >= this.spanCount) {
            outRect.top = this.rowSpacing;
        }

    }
}
