/*
 * Holds the thirteen child views of a ConstraintLayout-rooted screen: ten RelativeLayouts, two
 * TextViews and one plain View. The only entry point is bind, which receives an already inflated
 * root, resolves each id in order and throws a NullPointerException naming the first absent one.
 * Inflating the layout is left to the caller.
 */
package com.landelio.screen.galaxy.ai.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final RelativeLayout consent;

  /**
   * Typed as plain View, so any widget class under consent_view passes the lookup; only its
   * absence is caught.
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

  public FragmentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout about,
      @NonNull TextView aboutText, @NonNull RelativeLayout consent, @NonNull View consentView,
      @NonNull RelativeLayout getPro, @NonNull RelativeLayout modules, @NonNull RelativeLayout pp,
      @NonNull RelativeLayout rate, @NonNull RelativeLayout settings, @NonNull RelativeLayout share,
      @NonNull RelativeLayout support, @NonNull TextView supportText,
      @NonNull RelativeLayout terms) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root arrives from outside, and the cast to ConstraintLayout at the end is the only check
   * made on the root itself.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // There are thirteen lookups, about through terms. The first null breaks out with id still
    // naming it, so a layout lacking both pp and terms reports pp.
    missingId: {
      id = R.id.about;
      RelativeLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }
      // consent and consent_view are separate ids and both are required, the first as a
      // RelativeLayout and the second as any View.
      id = R.id.consent;
      RelativeLayout consent = ViewBindings.findChildViewById(rootView, id);
      if (consent == null) {
        break missingId;
      }
      id = R.id.consent_view;
      View consentView = ViewBindings.findChildViewById(rootView, id);
      if (consentView == null) {
        break missingId;
      }
      id = R.id.get_pro;
      RelativeLayout getPro = ViewBindings.findChildViewById(rootView, id);
      if (getPro == null) {
        break missingId;
      }
      id = R.id.modules;
      RelativeLayout modules = ViewBindings.findChildViewById(rootView, id);
      if (modules == null) {
        break missingId;
      }
      id = R.id.pp;
      RelativeLayout pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }
      id = R.id.rate;
      RelativeLayout rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }
      id = R.id.settings;
      RelativeLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }
      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      // support and support_text, like about and about_text, are looked up separately; neither
      // view is found through the other.
      id = R.id.support;
      RelativeLayout support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }
      id = R.id.support_text;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }
      id = R.id.terms;
      RelativeLayout terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // All thirteen views and the cast root go to the constructor in field order. Ten arguments
      // share the RelativeLayout type, so an order slip here would compile yet point fields at the
      // wrong rows.
      return new FragmentMoreBinding((ConstraintLayout) rootView, about, aboutText, consent, consentView, getPro, modules, pp, rate, settings, share, support, supportText, terms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
