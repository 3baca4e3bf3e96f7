package com.landelio.screen.galaxy.ai.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * This binding keeps rootView as a field, so the dialog's root FrameLayout is reachable through
 * it.
 */
public final class DialogEditModuleBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView etCount;

  @NonNull
  public final TextView premInfo;

  @NonNull
  public final FrameLayout progressPan;

  @NonNull
  public final TextView qetCount;

  @NonNull
  public final EditText query;

  @NonNull
  public final TextView save;

  /**
   * et and query are both EditTexts, and etCount and qetCount are both TextViews, so each pair
   * must be passed in this order.
   */
  public DialogEditModuleBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView error, @NonNull EditText et, @NonNull TextView etCount,
      @NonNull TextView premInfo, @NonNull FrameLayout progressPan, @NonNull TextView qetCount,
      @NonNull EditText query, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.error = error;
    this.et = et;
    this.etCount = etCount;
    this.premInfo = premInfo;
    this.progressPan = progressPan;
    this.qetCount = qetCount;
    this.query = query;
    this.save = save;
  }
}
