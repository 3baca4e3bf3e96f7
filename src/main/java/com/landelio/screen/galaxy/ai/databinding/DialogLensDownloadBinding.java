/*
 * Holds a FrameLayout root, a FrameLayout panel and a TextView in final public fields, set once
 * through its constructor. Nothing here looks views up by id.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogLensDownloadBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressPan;

  @NonNull
  public final TextView save;

  public DialogLensDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressPan, @NonNull TextView save) {
    this.rootView = rootView;
    this.progressPan = progressPan;
    this.save = save;
  }
}
