/*
 * Holds a FrameLayout root plus three TextViews and a second FrameLayout in final public fields,
 * set only by its constructor.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogRequestRemainBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView message;

  /**
   * Passed separately from rootView, so the constructor keeps whichever FrameLayout the caller
   * supplies, even the same object.
   */
  @NonNull
  public final FrameLayout root;

  public DialogRequestRemainBinding(@NonNull FrameLayout rootView, @NonNull TextView btn,
      @NonNull TextView close, @NonNull TextView message, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.message = message;
    this.root = root;
  }
}
