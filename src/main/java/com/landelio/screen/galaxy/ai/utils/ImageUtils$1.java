package com.landelio.screen.galaxy.ai.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

public final class ImageUtils$1 implements AppPermissionRequester.PermissionListener {
    public final String val$path;
    public final AppCompatActivity val$activity;

    public ImageUtils$1(final AppCompatActivity appCompatActivity, final String val$path) {
        this.val$path = val$path;
        this.val$activity = appCompatActivity;
    }

    @Override
    public final void onGranted() {
        File file = new File(val$path);
        final ComponentActivity activity = val$activity;
        // This authority must match the registered provider authority, or getUriForFile throws
        // IllegalArgumentException. The pieces join to "com.landelio.screen.galaxy.ai.provider".
        Uri uri = FileProvider.getUriForFile(activity, "com." + "landelio" + ".screen" + ".galaxy" + ".ai" + ".provider", file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // Called before the camera is launched, so it is in effect before the app is left.
        PhUtils.ignoreNextAppStart();
        // The result handler must match request code 11. The photo goes to uri rather than coming
        // back in the result data.
        activity.startActivityForResult(intent, 11);
    }
}
