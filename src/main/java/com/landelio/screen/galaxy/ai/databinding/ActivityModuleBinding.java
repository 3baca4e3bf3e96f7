package com.landelio.screen.galaxy.ai.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Final references to the module screen's views, set once in the constructor.
 */
public final class ActivityModuleBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView counter;

  @NonNull
  public final EditText editor;

  @NonNull
  public final TextView go;

  @NonNull
  public final LinearLayout prams;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final TextView title;

  /**
   * counter, go and title are all TextViews, and back and prams are both LinearLayouts, so a
   * swapped argument still compiles.
   */
  public ActivityModuleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView counter, @NonNull EditText editor, @NonNull TextView go,
      @NonNull LinearLayout prams, @NonNull ImageView scan, @NonNull TextView title) {
    this.back = back;
    this.counter = counter;
    this.editor = editor;
    this.go = go;
    this.prams = prams;
    this.scan = scan;
    this.title = title;
  }
}
