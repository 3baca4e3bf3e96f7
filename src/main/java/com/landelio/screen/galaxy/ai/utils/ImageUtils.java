/*
 * Covers two steps of taking an image. pickImg shows the sheet for choosing the source.
 * cameraPermissionCallback builds the listener that the permission requester calls to launch the
 * camera. path names the file the photo is written to. It is turned into a content URI for the
 * camera app, so the photo ends up in that file and not in the returned result.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.landelio.screen.galaxy.ai.ui.dialog.PickImgSheet;

import java.io.File;

/**
 * Picking an image to scan: the camera/gallery sheet, and the camera start once its permission is
 * granted (CameraPermissionListener).
 */
public final class ImageUtils {

    public static void pickImg(AppCompatActivity activity, PickImgSheet.OnSelectListener listener) {
        PickImgSheet sheet = new PickImgSheet();
        // The listener goes on the field before show. getTag() is still null at this point because
        // the fragment has not been added yet, so the tag passed is null.
        sheet.onSelectListener = listener;
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
    }

    public static AppPermissionRequester.PermissionListener cameraPermissionCallback(AppCompatActivity activity, String path) {
        return new CameraPermissionListener(activity, path);
    }

    /**
     * Holds the activity and the target path until the permission is granted.
     */
    public static final class CameraPermissionListener implements AppPermissionRequester.PermissionListener {
        public final String path;
        public final AppCompatActivity activity;

        public CameraPermissionListener(final AppCompatActivity activity, final String path) {
            this.path = path;
            this.activity = activity;
        }

        @Override
        public final void onGranted() {
            // path must lie in a directory the provider exposes, otherwise getUriForFile throws
            // IllegalArgumentException.
            File file = new File(path);
            // This authority must match the registered provider authority, or getUriForFile throws
            // IllegalArgumentException. The pieces join to "com.landelio.screen.galaxy.ai.provider".
            Uri uri = FileProvider.getUriForFile(activity, "com." + "landelio" + ".screen" + ".galaxy" + ".ai" + ".provider", file);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the full-size image to uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // Called before the camera is launched, so it is in effect before the app is left.
            PhUtils.ignoreNextAppStart();
            // The result handler must match request code 11. The photo goes to uri rather than coming
            // back in the result data.
            activity.startActivityForResult(intent, 11);
        }
    }
}
