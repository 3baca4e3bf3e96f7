/*
 * Plays a bundled intro video on loop in a full-screen activity that cannot be left during its
 * first 5000 ms. The canExit field links two paths: back presses are ignored until a delayed task
 * sets it. The same task fades in the close view and video frame, which start hidden and fully
 * transparent.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class StartupDialog extends AppCompatActivity {
    /**
     * Stays false until the delayed task runs, so back presses before then do nothing.
     */
    public boolean canExit;

    @Override
    public final void onBackPressed() {
        if (!this.canExit) {
            return;
        }
        // Sends the whole task to the background instead of only closing this activity.
        moveTaskToBack(true);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_startup_dialog);
        ActivityUtilsKt.handleInsets(null, this);
        VideoView videoView = findViewById(R.id.vid);
        View closeTV = findViewById(R.id.close);
        View videoFrame = findViewById(R.id.video);
        videoFrame.post(new SharedRunnable(20, this, videoFrame));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
        videoView.setMediaController(null);
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Log.d("video", "setOnErrorListener ");
            return true;
        });
        videoView.start();
        closeTV.setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
        // An empty listener makes the frame clickable, so taps on it are consumed and go no
        // further.
        videoFrame.setOnClickListener(view -> {
        });
        closeTV.setVisibility(View.INVISIBLE);
        videoFrame.setVisibility(View.INVISIBLE);
        closeTV.setAlpha(0.0f);
        videoFrame.setAlpha(0.0f);
        // The close button and back navigation become available only after the delay.
        new Handler().postDelayed(() -> {
            // Skips the fade-in if the activity is already closing when the delay ends.
            if (!isFinishing()) {
                canExit = true;
                closeTV.setVisibility(View.VISIBLE);
                closeTV.animate().alpha(1.0f).start();
                videoFrame.setVisibility(View.VISIBLE);
                videoFrame.animate().alpha(1.0f).start();
            }
        }, 5000);
    }
}
