/*
 * Binds the dialog_edit_module layout: nine child views under a FrameLayout root, found by id in
 * bind after inflate builds a detached tree. The first id that cannot be found ends bind with a
 * NullPointerException carrying its resource name. Unlike the activity bindings, rootView is a
 * public field here as well as the getRoot result.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogEditModuleBinding implements ViewBinding {
  /**
   * Public and final, so callers may read the root directly; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView error;

  /**
   * et and query are the two EditText fields, and et_count and qet_count are TextViews under
   * separate ids. bind needs all four.
   */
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the content carries no parent layout params until something attaches it.
    return bind(inflater.inflate(R.layout.dialog_edit_module, null, false));
  }

  @NonNull
  public static DialogEditModuleBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups share one exit. A break leaves id at the failing entry, for example
    // R.id.prem_info when everything through et_count was found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }
      id = R.id.et_count;
      TextView etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }
      id = R.id.prem_info;
      TextView premInfo = ViewBindings.findChildViewById(rootView, id);
      if (premInfo == null) {
        break missingId;
      }
      id = R.id.progress_pan;
      FrameLayout progressPan = ViewBindings.findChildViewById(rootView, id);
      if (progressPan == null) {
        break missingId;
      }
      id = R.id.qet_count;
      TextView qetCount = ViewBindings.findChildViewById(rootView, id);
      if (qetCount == null) {
        break missingId;
      }
      id = R.id.query;
      EditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }
      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The FrameLayout cast runs last; a root of any other class throws ClassCastException here.
      return new DialogEditModuleBinding((FrameLayout) rootView, cancel, error, et, etCount, premInfo, progressPan, qetCount, query, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
