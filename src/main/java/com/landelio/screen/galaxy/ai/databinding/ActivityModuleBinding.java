/*
 * Binds the activity_module layout. Seven child views are resolved by id under a ConstraintLayout
 * root and kept in final public fields. inflate creates the tree detached and defers to bind. bind
 * checks the ids one by one; on the first miss it jumps out of the labelled block and throws a
 * NullPointerException built from that id's resource name.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView counter;

  @NonNull
  public final EditText editor;

  @NonNull
  public final TextView go;

  @NonNull
  public final LinearLayout prams;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final TextView title;

  /**
   * The constructor stores the references without checking them; the non-null guarantee comes from
   * bind.
   */
  public ActivityModuleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView counter, @NonNull EditText editor, @NonNull TextView go,
      @NonNull LinearLayout prams, @NonNull ImageView scan, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.counter = counter;
    this.editor = editor;
    this.go = go;
    this.prams = prams;
    this.scan = scan;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_module, null, false));
  }

  @NonNull
  public static ActivityModuleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. So when back through prams all resolve and scan is
    // missing, the exception reports scan's entry name.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }
      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }
      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }
      // prams is accepted only as a LinearLayout. A view of another type under this id fails with
      // ClassCastException instead of taking the NullPointerException path.
      id = R.id.prams;
      LinearLayout prams = ViewBindings.findChildViewById(rootView, id);
      if (prams == null) {
        break missingId;
      }
      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityModuleBinding((ConstraintLayout) rootView, back, counter, editor, go, prams, scan, title);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like
    // package:id/title rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
