/*
 * Binds the activity_scan layout: three child views under a ConstraintLayout root, found by id in
 * bind after inflate creates the tree with no parent. A missing id stops bind with a
 * NullPointerException that names it, so the returned binding has every field set.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  /**
   * The cropper widget from the imported cropper library, resolved by the crop_image_view id. A
   * plain image view under that id would fail the cast in bind.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView scan;

  public ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull CropImageView cropImageView, @NonNull TextView scan) {
    this.rootView = rootView;
    this.back = back;
    this.cropImageView = cropImageView;
    this.scan = scan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_scan, null, false));
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }
      id = R.id.scan;
      // This is the last lookup. If scan is absent, back and cropImageView were already found but
      // are discarded when the exception is thrown.
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      return new ActivityScanBinding((ConstraintLayout) rootView, back, cropImageView, scan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
