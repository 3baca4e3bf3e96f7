/*
 * Writes the PNG bytes handed over by the screenshot service to a fixed file in the app's private
 * files directory, off the main thread. It then opens the image-processing activity with that
 * file's path. Whether the write succeeds or fails, it ends by taking the service out of the
 * foreground and stopping it.
 */
package com.landelio.screen.galaxy.ai.service;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.landelio.screen.galaxy.ai.ui.activity.ImageProcessActivity;

import java.io.File;
import java.io.FileOutputStream;

class ScreenshotSaveThread extends Thread {
    private final ScreenshotService service;
    private final byte[] png;

    ScreenshotSaveThread(ScreenshotService service, byte[] png) {
        this.service = service;
        this.png = png;
    }

    @Override
    public void run() {
        File output;
        // The name is the same every time, so each capture overwrites the previous one.
        output = new File(service.getFilesDir(), "screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(output)) {
            fos.write(png);
            fos.flush();
            // Forces the bytes to storage before the activity is started and reads the file.
            fos.getFD().sync();
            fos.close();
            MediaScannerConnection.scanFile(service,
                    new String[]{output.getAbsolutePath()},
                    new String[]{"image/png"},
                    null);
            Intent pin = new Intent(service.getApplicationContext(), ImageProcessActivity.class);
            pin.putExtra("DATA", output.getAbsolutePath());
            pin.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // NEW_TASK is needed to start an activity from a service context; the other flags open
            // it as its own document, hidden from recents.
            pin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pin.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            pin.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            service.startActivity(pin);
        } catch (Exception e) {
            // On failure no activity opens; the service still leaves the foreground and stops.
            Log.e("", "Exception writing out screenshot", e);
        } finally {
            service.stopForeground(true);
            service.stopSelf();
        }
    }
}
