/*
 * Binds the bottom-sheet views: bind receives a root view and resolves five children by id,
 * throwing a NullPointerException for the first one absent. The class keeps no root reference and
 * does not implement ViewBinding. In the shown code it is created from
 * ActivityImageProcessBinding.bind and reached through that binding's bottom field.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

public final class SheetImageToolBinding {
  @NonNull
  public final ImageView close;

  /**
   * A LottieAnimationView from the imported Lottie library, not a ProgressBar; the typed lookup in
   * bind enforces this.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView response;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final NestedScrollView sv;

  public SheetImageToolBinding(@NonNull ImageView close,
      @NonNull LottieAnimationView progress, @NonNull TextView response,
      @NonNull LinearLayout sheet, @NonNull NestedScrollView sv) {
    this.close = close;
    this.progress = progress;
    this.response = response;
    this.sheet = sheet;
    this.sv = sv;
  }

  @NonNull
  public static SheetImageToolBinding bind(@NonNull View rootView) {
    int id;
    // Searches start at the passed view, so each id resolves within the sheet's subtree.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.response;
      TextView response = ViewBindings.findChildViewById(rootView, id);
      if (response == null) {
        break missingId;
      }
      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }
      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // Only the five child views reach the constructor. The root passed in serves the lookups and
      // the error message and is not kept.
      return new SheetImageToolBinding(close, progress, response, sheet, sv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
