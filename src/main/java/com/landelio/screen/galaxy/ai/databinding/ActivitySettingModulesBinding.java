/*
 * Binds the activity_setting_modules layout, resolving twelve child views below a ConstraintLayout
 * root. inflate creates the view tree with no parent and passes it to bind. bind checks the ids in
 * order and, at the first absent one, builds a NullPointerException from that id's resource name.
 * A returned binding therefore has every field non-null, and each field keeps the same widget for
 * the binding's life.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivitySettingModulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * on_off, on_off_ic and on_off_tv are three distinct ids, held as a LinearLayout, an ImageView
   * and a TextView respectively.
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

  public ActivitySettingModulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull TextView btn, @NonNull LinearLayout confPan,
      @NonNull LinearLayout config, @NonNull LinearLayout delete, @NonNull LinearLayout edit,
      @NonNull TextView name, @NonNull LinearLayout onOff, @NonNull ImageView onOffIc,
      @NonNull TextView onOffTv, @NonNull TextView query, @NonNull RecyclerView rv) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_setting_modules, null, false));
  }

  @NonNull
  public static ActivitySettingModulesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, btn, conf_pan, config, delete, edit, name, on_off, on_off_ic, on_off_tv,
    // query, rv. When several are absent, only the earliest in this list is reported.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }
      // conf_pan and config are separate ids; both are required, and both must be LinearLayouts.
      id = R.id.conf_pan;
      LinearLayout confPan = ViewBindings.findChildViewById(rootView, id);
      if (confPan == null) {
        break missingId;
      }
      id = R.id.config;
      LinearLayout config = ViewBindings.findChildViewById(rootView, id);
      if (config == null) {
        break missingId;
      }
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.on_off;
      LinearLayout onOff = ViewBindings.findChildViewById(rootView, id);
      if (onOff == null) {
        break missingId;
      }
      id = R.id.on_off_ic;
      ImageView onOffIc = ViewBindings.findChildViewById(rootView, id);
      if (onOffIc == null) {
        break missingId;
      }
      id = R.id.on_off_tv;
      TextView onOffTv = ViewBindings.findChildViewById(rootView, id);
      if (onOffTv == null) {
        break missingId;
      }
      id = R.id.query;
      // query is a TextView in this layout. A view of another class would throw
      // ClassCastException, not the missing-id exception.
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check. A root of another type fails here with
      // ClassCastException after every id lookup has passed.
      return new ActivitySettingModulesBinding((ConstraintLayout) rootView, back, btn, confPan, config, delete, edit, name, onOff, onOffIc, onOffTv, query, rv);
    }
    // getResourceName resolves through the root's Resources, so the message uses the entry name,
    // in the form package:id/rv, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
