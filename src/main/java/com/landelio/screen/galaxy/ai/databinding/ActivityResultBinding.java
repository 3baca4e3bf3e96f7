package com.landelio.screen.galaxy.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Final references to the result screen's views, set once by the constructor.
 */
public final class ActivityResultBinding {
  @NonNull
  public final ImageView back;

  /**
   * div is a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View div;

  @NonNull
  public final TextView or;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout resultPan;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView toHeader;

  @NonNull
  public final LinearLayout toParent;

  @NonNull
  public final TextView tr;

  @NonNull
  public final ImageView trCopy;

  @NonNull
  public final ImageView trSpeech;

  /**
   * Five TextViews and three ImageViews are passed by position, so swapping two of the same type,
   * such as to and tr, still compiles.
   */
  public ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View div, @NonNull TextView or, @NonNull ProgressBar progress,
      @NonNull LinearLayout resultPan, @NonNull TextView title, @NonNull TextView to,
      @NonNull TextView toHeader, @NonNull LinearLayout toParent, @NonNull TextView tr,
      @NonNull ImageView trCopy, @NonNull ImageView trSpeech) {
    this.back = back;
    this.div = div;
    this.or = or;
    this.progress = progress;
    this.resultPan = resultPan;
    this.title = title;
    this.to = to;
    this.toHeader = toHeader;
    this.toParent = toParent;
    this.tr = tr;
    this.trCopy = trCopy;
    this.trSpeech = trSpeech;
  }
}
