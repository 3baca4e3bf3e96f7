/*
 * Finishes the ImageProcessActivity held in target when the dialog is dismissed; kind is stored,
 * but every value of it takes the single default branch.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.landelio.screen.galaxy.ai.ui.activity.ImageProcessActivity;

public final class ImageProcessDismissListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object target;

   public final void onDismiss(DialogInterface dialogInterface) {
      switch (kind) {
          default -> {
            // Target must be an ImageProcessActivity, or this cast throws.
            Activity activity = (ImageProcessActivity) target;
            activity.finish();
        }
      }
   }

   public ImageProcessDismissListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
