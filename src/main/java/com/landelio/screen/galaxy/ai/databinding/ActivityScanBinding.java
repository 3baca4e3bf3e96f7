package com.landelio.screen.galaxy.ai.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

/**
 * cropImageView is the cropper library's CropImageView, not the app's CroperView used by the
 * image-process screen.
 */
public final class ActivityScanBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView scan;

  public ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull CropImageView cropImageView, @NonNull TextView scan) {
    this.back = back;
    this.cropImageView = cropImageView;
    this.scan = scan;
  }
}
