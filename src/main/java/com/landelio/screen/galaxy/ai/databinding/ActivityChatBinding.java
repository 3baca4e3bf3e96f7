package com.landelio.screen.galaxy.ai.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one final reference per chat view; all are set once here and never reassigned.
 */
public final class ActivityChatBinding {
  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final EditText editor;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView send;

  /**
   * NonNull is only an annotation; a null argument is stored as is and fails on first use.
   */
  public ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowDown,
      @NonNull LinearLayout back, @NonNull EditText editor, @NonNull RecyclerView rv,
      @NonNull ImageView scan, @NonNull ImageView send) {
    this.arrowDown = arrowDown;
    this.back = back;
    this.editor = editor;
    this.rv = rv;
    this.scan = scan;
    this.send = send;
  }
}
