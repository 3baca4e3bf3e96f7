package com.landelio.screen.galaxy.ai.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Final references to the module settings views, assigned once in the constructor and never
 * changed.
 */
public final class ActivitySettingModulesBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout confPan;

  @NonNull
  public final LinearLayout config;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final TextView name;

  /**
   * onOff, onOffIc and onOffTv are three separate views: a LinearLayout, an ImageView and a
   * TextView.
   */
  @NonNull
  public final LinearLayout onOff;

  @NonNull
  public final ImageView onOffIc;

  @NonNull
  public final TextView onOffTv;

  @NonNull
  public final TextView query;

  @NonNull
  public final RecyclerView rv;

  /**
   * Six LinearLayout arguments sit in alphabetical order. Exchanging two, such as delete and edit,
   * compiles and binds the wrong view.
   */
  public ActivitySettingModulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull TextView btn, @NonNull LinearLayout confPan,
      @NonNull LinearLayout config, @NonNull LinearLayout delete, @NonNull LinearLayout edit,
      @NonNull TextView name, @NonNull LinearLayout onOff, @NonNull ImageView onOffIc,
      @NonNull TextView onOffTv, @NonNull TextView query, @NonNull RecyclerView rv) {
    this.back = back;
    this.btn = btn;
    this.confPan = confPan;
    this.config = config;
    this.delete = delete;
    this.edit = edit;
    this.name = name;
    this.onOff = onOff;
    this.onOffIc = onOffIc;
    this.onOffTv = onOffTv;
    this.query = query;
    this.rv = rv;
  }
}
