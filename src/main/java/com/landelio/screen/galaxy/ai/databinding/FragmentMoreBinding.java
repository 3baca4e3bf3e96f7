package com.landelio.screen.galaxy.ai.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Final references to this fragment's views; ten of them are RelativeLayouts.
 */
public final class FragmentMoreBinding {
  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final RelativeLayout consent;

  /**
   * consentView is a plain View, separate from the consent RelativeLayout.
   */
  @NonNull
  public final View consentView;

  @NonNull
  public final RelativeLayout getPro;

  @NonNull
  public final RelativeLayout modules;

  @NonNull
  public final RelativeLayout pp;

  @NonNull
  public final RelativeLayout rate;

  @NonNull
  public final RelativeLayout settings;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final RelativeLayout support;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final RelativeLayout terms;

  /**
   * Arguments are in alphabetical order. With ten RelativeLayouts among them, any swap between two
   * compiles and binds the wrong view.
   */
  public FragmentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout about,
      @NonNull TextView aboutText, @NonNull RelativeLayout consent, @NonNull View consentView,
      @NonNull RelativeLayout getPro, @NonNull RelativeLayout modules, @NonNull RelativeLayout pp,
      @NonNull RelativeLayout rate, @NonNull RelativeLayout settings, @NonNull RelativeLayout share,
      @NonNull RelativeLayout support, @NonNull TextView supportText,
      @NonNull RelativeLayout terms) {
    this.about = about;
    this.aboutText = aboutText;
    this.consent = consent;
    this.consentView = consentView;
    this.getPro = getPro;
    this.modules = modules;
    this.pp = pp;
    this.rate = rate;
    this.settings = settings;
    this.share = share;
    this.support = support;
    this.supportText = supportText;
    this.terms = terms;
  }
}
