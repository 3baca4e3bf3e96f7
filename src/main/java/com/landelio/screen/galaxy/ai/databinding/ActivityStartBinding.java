/*
 * Holds the start screen's root ConstraintLayout together with its logo, nError and skip views.
 * All of them are final fields set once in the constructor, so the screen reaches them without
 * further lookups. getRoot returns the root, which is what the screen passes to setContentView.
 */
package com.landelio.screen.galaxy.ai.databinding;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Final references to the start screen's views; StartActivity looks them up and builds it.
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout logo;

  @NonNull
  public final TextView nError;

  @NonNull
  public final TextView skip;

  public ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout logo,
      @NonNull TextView nError, @NonNull TextView skip) {
    this.rootView = rootView;
    this.logo = logo;
    this.nError = nError;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
