package com.landelio.screen.galaxy.ai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Twenty-three final view references, all assigned once in the constructor and never changed.
 */
public final class ActivityMultipleSelectBinding {
  @NonNull
  public final ConstraintLayout aiResponsePan;

  /**
   * b, l, r and t are typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View b;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView iaReplyText;

  @NonNull
  public final View l;

  @NonNull
  public final LinearLayout loader;

  /**
   * moduleRv and rv are two distinct lists on this screen and must not be exchanged.
   */
  @NonNull
  public final RecyclerView moduleRv;

  @NonNull
  public final LinearLayout optionList;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final LinearLayout progressPan;

  @NonNull
  public final View r;

  @NonNull
  public final TextView ref;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final ImageView speech;

  @NonNull
  public final View t;

  @NonNull
  public final RelativeLayout top;

  /**
   * Arguments follow the fields' alphabetical order. With five ImageViews, four plain Views and
   * five LinearLayouts, a misordered call still compiles and binds the wrong view.
   */
  public ActivityMultipleSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout aiResponsePan, @NonNull View b,
      @NonNull LinearLayout card, @NonNull ImageView check, @NonNull ImageView close,
      @NonNull ImageView copy, @NonNull TextView counter, @NonNull TextView iaReplyText,
      @NonNull View l, @NonNull LinearLayout loader,
      @NonNull RecyclerView moduleRv, @NonNull LinearLayout optionList,
      @NonNull RelativeLayout overlay, @NonNull LinearLayout progressPan,
      @NonNull View r, @NonNull TextView ref, @NonNull ImageView retry,
      @NonNull RecyclerView rv, @NonNull LinearLayout sheet, @NonNull FrameLayout spacer,
      @NonNull ImageView speech, @NonNull View t, @NonNull RelativeLayout top) {
    this.aiResponsePan = aiResponsePan;
    this.b = b;
    this.card = card;
    this.check = check;
    this.close = close;
    this.copy = copy;
    this.counter = counter;
    this.iaReplyText = iaReplyText;
    this.l = l;
    this.loader = loader;
    this.moduleRv = moduleRv;
    this.optionList = optionList;
    this.overlay = overlay;
    this.progressPan = progressPan;
    this.r = r;
    this.ref = ref;
    this.retry = retry;
    this.rv = rv;
    this.sheet = sheet;
    this.spacer = spacer;
    this.speech = speech;
    this.t = t;
    this.top = top;
  }
}
