/*
 * Binds the activity_chat layout. inflate builds the view tree with no parent and hands it to
 * bind. bind looks up six child views by id in a fixed order and stores them, with the
 * ConstraintLayout root, in final fields. The lookup stops at the first id that is absent, and
 * bind then throws a NullPointerException naming that id, so a binding returned by bind holds a
 * non-null view in every field.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final EditText editor;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView send;

  public ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowDown,
      @NonNull LinearLayout back, @NonNull EditText editor, @NonNull RecyclerView rv,
      @NonNull ImageView scan, @NonNull ImageView send) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.back = back;
    this.editor = editor;
    this.rv = rv;
    this.scan = scan;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout_ attributes are not applied until something
    // adds the view to a container, and false keeps it detached.
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break carries it out to the error message. For
    // example, if arrow_down and back are found but editor is not, the message names editor.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }
      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // every child id matched.
      return new ActivityChatBinding((ConstraintLayout) rootView, arrowDown, back, editor, rv, scan, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
