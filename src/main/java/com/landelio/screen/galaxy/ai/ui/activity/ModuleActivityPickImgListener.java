/*
 * Turns the choice made in PickImgSheet into the start of an image capture for a ModuleActivity.
 * The camera action fixes the output path in the activity's camFilePath and asks for camera
 * permission. The gallery action opens the system image picker with request code 10, which
 * ModuleActivity.onActivityResult handles.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.landelio.screen.galaxy.ai.ui.dialog.PickImgSheet;
import com.landelio.screen.galaxy.ai.utils.ImageUtils;
import com.landelio.screen.galaxy.ai.utils.PhUtils;

public final class ModuleActivityPickImgListener implements PickImgSheet.OnSelectListener {
  private final ModuleActivity activity;

  public ModuleActivityPickImgListener(ModuleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelect(int action) {
    // 10: camera, 11: gallery
    if (action == 10) {
      // The same file name is used every time, so each new photo replaces the last cam.jpg in the
      // app's files directory.
      activity.camFilePath = activity.getFilesDir().getAbsolutePath() + "/" + "cam.jpg";
      activity.appPermissionRequester.requestPermissions(activity, 
                                                         ImageUtils.cameraPermissionCallback(activity, 
                                                                                             activity.camFilePath));
    }
    if (action == 11) {
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      PhUtils.ignoreNextAppStart();
      activity.startActivityForResult(intent, 10);
    }
  }
}
