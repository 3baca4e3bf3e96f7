/*
 * Writes images into the app's private files directory under fixed names, returning the File or
 * null on failure. bitmapToFile encodes a Bitmap as PNG, and streamToFile copies a stream's bytes.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.landelio.screen.galaxy.ai.ui.activity.ImageProcessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    public static File bitmapToFile(ImageProcessActivity context, Bitmap bitmap) {
        File folder = new File(context.getFilesDir().getAbsolutePath());
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        // The name is fixed, so each call overwrites the previous crop, and a caller still holding
        // the old File sees the new contents.
        File file = new File(folder, "cropped.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static File streamToFile(Context context, InputStream inputStream) {
        final String destinationPath = context.getFilesDir().getAbsolutePath();
        final File destinationDir = new File(destinationPath);

        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            return null;
        }

        File file = new File(destinationPath + "/photo.jpg");
        if (file.exists()) {
            if (!file.delete()) {
                return null;
            }
        }

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file.getAbsoluteFile());
            // Copies in 1024-byte chunks until read returns -1. The bytes are written unchanged,
            // so the .jpg name converts nothing.
            final byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            fileOutputStream.close();
            // The caller's stream is closed here, so it can't be reused after this call returns.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            return null;
        }

        return file;
    }

}
