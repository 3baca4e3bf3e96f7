/*
 * Holds five views in final public fields, set once by its constructor. Unlike the other binding
 * classes shown, it does not implement ViewBinding and does no id lookup itself.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivitySettingDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  /**
   * The views are assigned exactly as given, so any type or presence checks happen wherever the
   * caller found them.
   */
  public ActivitySettingDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull LinearLayout back, @NonNull TextView btn, @NonNull RecyclerView rv,
      @NonNull TextView title) {
    this.add = add;
    this.back = back;
    this.btn = btn;
    this.rv = rv;
    this.title = title;
  }
}
