/*
 * Binds the dialog_edit_tag layout, six child views beneath a FrameLayout root. Its inflate takes
 * a parent and an attach flag: the parent is used while inflating, and the view is added to it
 * only when the flag is true. bind then looks up each id and throws a NullPointerException naming
 * the first one absent.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogEditTagBinding implements ViewBinding {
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
  public final FrameLayout progressPan;

  @NonNull
  public final TextView save;

  public DialogEditTagBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView error, @NonNull EditText et, @NonNull TextView etCount,
      @NonNull FrameLayout progressPan, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.error = error;
    this.et = et;
    this.etCount = etCount;
    this.progressPan = progressPan;
    this.save = save;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params from the parent's type
    // while the view stays detached at this point.
    View root = inflater.inflate(R.layout.dialog_edit_tag, parent, false);
    // With attachToParent true, the view is added before bind runs, so it is already in the parent
    // if bind then throws for a missing id. parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTagBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is cancel, error, et, et_count, progress_pan, save; only the first absent
    // one appears in the message.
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
      id = R.id.progress_pan;
      FrameLayout progressPan = ViewBindings.findChildViewById(rootView, id);
      if (progressPan == null) {
        break missingId;
      }
      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new DialogEditTagBinding((FrameLayout) rootView, cancel, error, et, etCount, progressPan, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
