/*
 * Starts the system screen-capture consent dialog as soon as it is created and waits for the
 * answer in onActivityResult. On approval, the result code and the returned grant intent go to
 * ScreenshotService as the "resultCode" and "resultIntent" extras, and the service is started in
 * the foreground. Every outcome ends with finish, so this activity never stays on screen.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.landelio.screen.galaxy.ai.service.ScreenshotService;

/**
 * Invisible step that asks the system for the screen-capture grant and hands it to
 * ScreenshotService. Cancelling just closes it.
 */
public class ProjectionRequestActivity extends AppCompatActivity {
    private static final int REQUEST_SCREENSHOT = 59706;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager mgr = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // REQUEST_SCREENSHOT tags this launch so onActivityResult can recognise its answer.
        startActivityForResult(mgr.createScreenCaptureIntent(), REQUEST_SCREENSHOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No action on the intent: ScreenshotService reads the grant only from an action-less start.
        if (requestCode == REQUEST_SCREENSHOT && resultCode == RESULT_OK) {
            Intent service = new Intent(this, ScreenshotService.class)
                    .putExtra("resultCode", resultCode)
                    .putExtra("resultIntent", data);
            ContextCompat.startForegroundService(this, service);
        }
        finish();
    }
}
