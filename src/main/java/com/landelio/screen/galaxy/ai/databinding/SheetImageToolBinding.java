package com.landelio.screen.galaxy.ai.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Has no rootView argument or field. It is reached as the bottom field of
 * ActivityImageProcessBinding.
 */
public final class SheetImageToolBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView response;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final NestedScrollView sv;

  /**
   * response, sheet and sv each have a distinct type, so misplacing one of them fails to compile.
   */
  public SheetImageToolBinding(@NonNull ImageView close,
      @NonNull LottieAnimationView progress, @NonNull TextView response,
      @NonNull LinearLayout sheet, @NonNull NestedScrollView sv) {
    this.close = close;
    this.progress = progress;
    this.response = response;
    this.sheet = sheet;
    this.sv = sv;
  }

}
