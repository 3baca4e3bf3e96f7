/*
 * Binds the activity_result layout, holding twelve child views of a ConstraintLayout root in final
 * public fields. inflate builds the tree with no parent. bind then looks up each id in turn, stops
 * at the first one that is absent and throws a NullPointerException with its resource name;
 * otherwise it returns a binding with every field filled.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Declared only as View, so whatever widget sits under div is accepted without a type check.
   */
  @NonNull
  public final View div;

  @NonNull
  public final TextView or;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout resultPan;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView toHeader;

  @NonNull
  public final LinearLayout toParent;

  @NonNull
  public final TextView tr;

  @NonNull
  public final ImageView trCopy;

  @NonNull
  public final ImageView trSpeech;

  public ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View div, @NonNull TextView or, @NonNull ProgressBar progress,
      @NonNull LinearLayout resultPan, @NonNull TextView title, @NonNull TextView to,
      @NonNull TextView toHeader, @NonNull LinearLayout toParent, @NonNull TextView tr,
      @NonNull ImageView trCopy, @NonNull ImageView trSpeech) {
    this.rootView = rootView;
    this.back = back;
    this.div = div;
    this.or = or;
    this.progress = progress;
    this.resultPan = resultPan;
    this.title = title;
    this.to = to;
    this.toHeader = toHeader;
    this.toParent = toParent;
    this.tr = tr;
    this.trCopy = trCopy;
    this.trSpeech = trSpeech;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so any layout params on the root stay unresolved until it is
    // attached.
    return bind(inflater.inflate(R.layout.activity_result, null, false));
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before looking it up. A miss on, say, to_header after to succeeds
    // leaves id at R.id.to_header for the message below.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }
      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }
      id = R.id.progress;
      // ProgressBar covers its subclasses too. A view of any other class under this id throws
      // ClassCastException here.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.result_pan;
      LinearLayout resultPan = ViewBindings.findChildViewById(rootView, id);
      if (resultPan == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.to;
      // to, to_header and to_parent are three separate ids, and bind requires all three in that
      // order.
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }
      id = R.id.to_header;
      TextView toHeader = ViewBindings.findChildViewById(rootView, id);
      if (toHeader == null) {
        break missingId;
      }
      id = R.id.to_parent;
      LinearLayout toParent = ViewBindings.findChildViewById(rootView, id);
      if (toParent == null) {
        break missingId;
      }
      id = R.id.tr;
      TextView tr = ViewBindings.findChildViewById(rootView, id);
      if (tr == null) {
        break missingId;
      }
      id = R.id.tr_copy;
      ImageView trCopy = ViewBindings.findChildViewById(rootView, id);
      if (trCopy == null) {
        break missingId;
      }
      id = R.id.tr_speech;
      ImageView trSpeech = ViewBindings.findChildViewById(rootView, id);
      if (trSpeech == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all twelve lookups succeed, so a wrong root type
      // surfaces after the id checks, not before.
      return new ActivityResultBinding((ConstraintLayout) rootView, back, div, or, progress, resultPan, title, to, toHeader, toParent, tr, trCopy, trSpeech);
    }
    // Reached only through a break, never after the return, so id is always one of the twelve
    // looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
