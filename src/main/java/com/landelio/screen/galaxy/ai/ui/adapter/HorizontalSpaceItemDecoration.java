/*
 * Gives RecyclerView items horizontal margins: half the spacing on each side of inner items, so
 * neighbours end up a full spacing apart, and startSpacing at the outer edges of the first and
 * last items.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int startSpacing;

    public HorizontalSpaceItemDecoration(int horizontalSpacing, int startSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.startSpacing = startSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int adapterPosition = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();

        // A single-item list matches here first, so it gets startSpacing on the left and only half
        // the spacing on the right.
        if (adapterPosition == 0) {
            // Space for the start of the list
            outRect.left = startSpacing;
            outRect.right = horizontalSpacing / 2;
        } else if (adapterPosition == itemCount - 1) { // Adjusted for 0-based index
            // Space for the end of the list
            outRect.left = horizontalSpacing / 2;
            outRect.right = startSpacing;
        } else {
            // Space between items
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        }
    }
}
