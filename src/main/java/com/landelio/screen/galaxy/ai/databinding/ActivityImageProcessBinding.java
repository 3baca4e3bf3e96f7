package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.landelio.screen.galaxy.ai.ui.custom.CroperView;
import com.landelio.screen.galaxy.ai.ui.custom.DrawingPad;

/**
 * bottom is a nested binding rather than a view, so its views are reached through it, for example
 * bottom.close.
 */
public final class ActivityImageProcessBinding {
  @NonNull
  public final SheetImageToolBinding bottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CroperView cropImageView;

  /**
   * drawer and cropImageView are the app's own DrawingPad and CroperView types, not platform
   * widgets.
   */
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

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout top;

  /**
   * All arguments are positional and several share a type: three ImageViews, two FrameLayouts, two
   * LinearLayouts. Swapping two of the same type still compiles.
   */
  public ActivityImageProcessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SheetImageToolBinding bottom, @NonNull ImageView close,
      @NonNull CroperView cropImageView, @NonNull DrawingPad drawer, @NonNull ImageView lens,
      @NonNull LinearLayout loader, @NonNull FrameLayout locker, @NonNull FrameLayout mask,
      @NonNull LinearLayout options, @NonNull ImageView query, @NonNull CoordinatorLayout root,
      @NonNull RelativeLayout top) {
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
}
