package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SheetChatResponseBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bad;

  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final LinearLayout good;

  @NonNull
  public final LinearLayout share;

  /**
   * All four item views are LinearLayouts, so the order bad, copy, good, share must be kept; the
   * compiler cannot check it.
   */
  public SheetChatResponseBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bad,
      @NonNull LinearLayout copy, @NonNull LinearLayout good, @NonNull LinearLayout share) {
    this.rootView = rootView;
    this.bad = bad;
    this.copy = copy;
    this.good = good;
    this.share = share;
  }
}
