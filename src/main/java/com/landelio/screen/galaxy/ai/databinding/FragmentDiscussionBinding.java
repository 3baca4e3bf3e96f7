package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Final references to the discussion fragment's views, assigned once in the constructor.
 */
public final class FragmentDiscussionBinding {
  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView newChat;

  @NonNull
  public final LinearLayout progressPan;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rv;

  /**
   * emptyLayout and progressPan are both LinearLayouts. A swapped call compiles but attaches each
   * field to the other's view.
   */
  public FragmentDiscussionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView newChat,
      @NonNull LinearLayout progressPan, @NonNull FrameLayout root, @NonNull RecyclerView rv) {
    this.btn = btn;
    this.emptyLayout = emptyLayout;
    this.newChat = newChat;
    this.progressPan = progressPan;
    this.root = root;
    this.rv = rv;
  }
}
