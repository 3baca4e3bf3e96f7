/*
 * Binds the fragment_discussion layout, six child views under a ConstraintLayout root. inflate
 * inflates against an optional parent, adds the view to it only when asked, then calls bind. bind
 * resolves the ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentDiscussionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView newChat;

  @NonNull
  public final LinearLayout progressPan;

  /**
   * A FrameLayout found by the root id below rootView. It is therefore a descendant, distinct from
   * the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rv;

  public FragmentDiscussionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView newChat,
      @NonNull LinearLayout progressPan, @NonNull FrameLayout root, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btn = btn;
    this.emptyLayout = emptyLayout;
    this.newChat = newChat;
    this.progressPan = progressPan;
    this.root = root;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params from the parent
    // while leaving it unattached.
    View root = inflater.inflate(R.layout.fragment_discussion, parent, false);
    // The attach happens before bind, so a missing id still throws after the view is already in
    // parent. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.new_chat;
      ImageView newChat = ViewBindings.findChildViewById(rootView, id);
      if (newChat == null) {
        break missingId;
      }
      id = R.id.progress_pan;
      LinearLayout progressPan = ViewBindings.findChildViewById(rootView, id);
      if (progressPan == null) {
        break missingId;
      }
      id = R.id.root;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentDiscussionBinding((ConstraintLayout) rootView, btn, emptyLayout, newChat, progressPan, root, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
