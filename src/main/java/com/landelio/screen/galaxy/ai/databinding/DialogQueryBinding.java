/*
 * Binds the dialog_query layout. inflate builds a detached tree, and bind finds three views under
 * its FrameLayout root: et, progress_pan and save, in that order. A missing id makes bind throw a
 * NullPointerException with that id's resource name; otherwise the binding holds all three plus
 * the public root.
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

public final class DialogQueryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final FrameLayout progressPan;

  @NonNull
  public final TextView save;

  public DialogQueryBinding(@NonNull FrameLayout rootView, @NonNull EditText et,
      @NonNull FrameLayout progressPan, @NonNull TextView save) {
    this.rootView = rootView;
    this.et = et;
    this.progressPan = progressPan;
    this.save = save;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_query, null, false));
  }

  @NonNull
  public static DialogQueryBinding bind(@NonNull View rootView) {
    int id;
    // If et is found but progress_pan is not, id still holds R.id.progress_pan when the break
    // leaves the block, and the message reports it.
    missingId: {
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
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

      // The root must be a FrameLayout; any other class throws ClassCastException after the three
      // lookups.
      return new DialogQueryBinding((FrameLayout) rootView, et, progressPan, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
