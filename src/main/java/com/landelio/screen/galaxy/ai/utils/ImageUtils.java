package com.landelio.screen.galaxy.ai.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.ui.dialog.PickImgSheet;

/**
 * Picking an image to scan: the camera/gallery sheet, and the camera start once its permission is
 * granted (ImageUtils$1). No anonymous class here: ImageUtils$1 is its own class.
 */
public final class ImageUtils {

    public static void pickImg(AppCompatActivity activity, PickImgSheet.OnSelectListener listener) {
        PickImgSheet sheet = new PickImgSheet();
        sheet.onSelectListener = listener;
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
    }

    public static AppPermissionRequester.PermissionListener cameraPermissionCallback(AppCompatActivity activity, String path) {
        return new ImageUtils$1(activity, path);
    }
}
