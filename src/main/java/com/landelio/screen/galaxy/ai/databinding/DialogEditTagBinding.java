package com.landelio.screen.galaxy.ai.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Keeps its rootView as a field alongside the views, all final and set once.
 */
public final class DialogEditTagBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView etCount;

  @NonNull
  public final FrameLayout progressPan;

  @NonNull
  public final TextView save;

  /**
   * cancel, error, etCount and save are all TextViews, so their positions are not type-checked.
   */
  public DialogEditTagBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView error, @NonNull EditText et, @NonNull TextView etCount,
      @NonNull FrameLayout progressPan, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.error = error;
    this.et = et;
    this.etCount = etCount;
    this.progressPan = progressPan;
    this.save = save;
  }
}
