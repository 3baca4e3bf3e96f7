/*
 * Binds the activity_image_process layout into twelve public fields plus its CoordinatorLayout
 * root. bind walks the ids in a fixed order and fails fast with a NullPointerException that names
 * the first id it cannot find. The bottom entry is not kept as a plain view: it is passed to
 * SheetImageToolBinding.bind, so the nested sheet's own required children are checked in the
 * middle of this walk. inflate creates the tree without a parent and delegates to bind.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.landelio.screen.galaxy.ai.ui.custom.CroperView;
import com.landelio.screen.galaxy.ai.ui.custom.DrawingPad;

public final class ActivityImageProcessBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wraps the included bottom sheet. Its views are reached through this object's own fields, not
   * directly on this binding.
   */
  @NonNull
  public final SheetImageToolBinding bottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CroperView cropImageView;

  @NonNull
  public final DrawingPad drawer;

  @NonNull
  public final ImageView lens;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final FrameLayout locker;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final ImageView query;

  /**
   * Refers to the same object as rootView. bind fills it by casting rootView rather than by an id
   * lookup, which gives public access to the root.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout top;

  public ActivityImageProcessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SheetImageToolBinding bottom, @NonNull ImageView close,
      @NonNull CroperView cropImageView, @NonNull DrawingPad drawer, @NonNull ImageView lens,
      @NonNull LinearLayout loader, @NonNull FrameLayout locker, @NonNull FrameLayout mask,
      @NonNull LinearLayout options, @NonNull ImageView query, @NonNull CoordinatorLayout root,
      @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.close = close;
    this.cropImageView = cropImageView;
    this.drawer = drawer;
    this.lens = lens;
    this.loader = loader;
    this.locker = locker;
    this.mask = mask;
    this.options = options;
    this.query = query;
    this.root = root;
    this.top = top;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and false returns the layout root itself, detached. The
    // returned binding's root stays outside any window or parent until something adds it.
    return bind(inflater.inflate(R.layout.activity_image_process, null, false));
  }

  @NonNull
  public static ActivityImageProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // If the sheet lacks one of its own children, SheetImageToolBinding.bind throws with that
      // child's id, and this method's checks for later ids such as close are never reached.
      SheetImageToolBinding binding_bottom = SheetImageToolBinding.bind(bottom);
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.crop_image_view;
      // The variable is declared as CroperView, so a plain view under this id causes a
      // ClassCastException at this assignment rather than a null result.
      CroperView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }
      id = R.id.drawer;
      DrawingPad drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }
      id = R.id.lens;
      ImageView lens = ViewBindings.findChildViewById(rootView, id);
      if (lens == null) {
        break missingId;
      }
      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.locker;
      FrameLayout locker = ViewBindings.findChildViewById(rootView, id);
      if (locker == null) {
        break missingId;
      }
      id = R.id.mask;
      FrameLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }
      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }
      id = R.id.query;
      ImageView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }
      // The root is cast here instead of looked up. A wrong root type throws ClassCastException at
      // this point, before top is checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ActivityImageProcessBinding((CoordinatorLayout) rootView, binding_bottom, close, cropImageView, drawer, lens, loader, locker, mask, options, query, root, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
