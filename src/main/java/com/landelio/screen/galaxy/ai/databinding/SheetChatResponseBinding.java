/*
 * Binds the sheet_chat_response layout: four LinearLayouts under a FrameLayout root, found in bind
 * after inflate builds the tree without a parent. bind throws a NullPointerException naming the
 * first missing id, so a returned binding has all four set, along with the public root.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SheetChatResponseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bad;

  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final LinearLayout good;

  @NonNull
  public final LinearLayout share;

  public SheetChatResponseBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bad,
      @NonNull LinearLayout copy, @NonNull LinearLayout good, @NonNull LinearLayout share) {
    this.rootView = rootView;
    this.bad = bad;
    this.copy = copy;
    this.good = good;
    this.share = share;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetChatResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // The sheet root is created detached, and its layout params stay unresolved until something
    // attaches it.
    return bind(inflater.inflate(R.layout.sheet_chat_response, null, false));
  }

  @NonNull
  public static SheetChatResponseBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run bad, copy, good, share in that order. Each view must exist and be a
    // LinearLayout or a subclass.
    missingId: {
      id = R.id.bad;
      LinearLayout bad = ViewBindings.findChildViewById(rootView, id);
      if (bad == null) {
        break missingId;
      }
      id = R.id.copy;
      LinearLayout copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }
      id = R.id.good;
      LinearLayout good = ViewBindings.findChildViewById(rootView, id);
      if (good == null) {
        break missingId;
      }
      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // All four fields share one type, so the argument order here alone decides which widget each
      // field names.
      return new SheetChatResponseBinding((FrameLayout) rootView, bad, copy, good, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
