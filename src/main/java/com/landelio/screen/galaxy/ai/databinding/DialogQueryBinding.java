package com.landelio.screen.galaxy.ai.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogQueryBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final FrameLayout progressPan;

  @NonNull
  public final TextView save;

  /**
   * rootView and progressPan share the FrameLayout type, so the compiler cannot catch them
   * exchanged.
   */
  public DialogQueryBinding(@NonNull FrameLayout rootView, @NonNull EditText et,
      @NonNull FrameLayout progressPan, @NonNull TextView save) {
    this.rootView = rootView;
    this.et = et;
    this.progressPan = progressPan;
    this.save = save;
  }
}
