/*
 * Gives every RecyclerView item the same inset on all four sides, taken from the public field
 * halfSpace, which is 0 until the owner sets it.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts halfSpace on every side of each item, so two neighbours end up 2 * halfSpace apart.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int halfSpace;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For example, halfSpace 8 puts items 16 px apart and 8 px from the list's edges.
        outRect.left = halfSpace;
        outRect.right = halfSpace;
        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
    }
}
