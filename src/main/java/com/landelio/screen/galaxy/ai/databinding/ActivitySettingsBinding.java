/*
 * Binds the activity_settings layout: three Switch views and two LinearLayouts under a
 * ConstraintLayout root. inflate makes a parentless tree and calls bind. bind looks each id up in
 * order and throws a NullPointerException naming the first one not found, so callers receive
 * either a complete binding or an exception.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.Switch. Another switch class under auto_lens would fail the cast in
   * bind unless it extends Switch.
   */
  @NonNull
  public final Switch autoLens;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final Switch hl;

  @NonNull
  public final LinearLayout modules;

  @NonNull
  public final Switch toggle;

  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Switch autoLens,
      @NonNull LinearLayout back, @NonNull Switch hl, @NonNull LinearLayout modules,
      @NonNull Switch toggle) {
    this.rootView = rootView;
    this.autoLens = autoLens;
    this.back = back;
    this.hl = hl;
    this.modules = modules;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_settings, null, false));
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The order is auto_lens, back, hl, modules, toggle. If both hl and toggle are absent, the
    // message names hl because it is searched first.
    missingId: {
      id = R.id.auto_lens;
      Switch autoLens = ViewBindings.findChildViewById(rootView, id);
      if (autoLens == null) {
        break missingId;
      }
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.hl;
      Switch hl = ViewBindings.findChildViewById(rootView, id);
      if (hl == null) {
        break missingId;
      }
      id = R.id.modules;
      LinearLayout modules = ViewBindings.findChildViewById(rootView, id);
      if (modules == null) {
        break missingId;
      }
      id = R.id.toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Returned only when all five lookups succeeded and the root is a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, autoLens, back, hl, modules, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
