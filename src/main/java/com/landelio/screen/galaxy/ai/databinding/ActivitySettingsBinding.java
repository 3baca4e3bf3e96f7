package com.landelio.screen.galaxy.ai.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * autoLens, hl and toggle all share the Switch type, so the compiler cannot check their argument
 * order.
 */
public final class ActivitySettingsBinding {
  @NonNull
  public final Switch autoLens;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final Switch hl;

  @NonNull
  public final LinearLayout modules;

  @NonNull
  public final Switch toggle;

  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Switch autoLens,
      @NonNull LinearLayout back, @NonNull Switch hl, @NonNull LinearLayout modules,
      @NonNull Switch toggle) {
    this.autoLens = autoLens;
    this.back = back;
    this.hl = hl;
    this.modules = modules;
    this.toggle = toggle;
  }
}
