/*
 * Shows a waiting screen while the in-app review flow is requested, then launches that flow when
 * the request succeeds. A timer closes the screen after 8000 ms in every case. Back stays blocked
 * until the flow has launched, and after that any touch on the root view also closes the screen.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.landelio.screen.galaxy.ai.R;

public class RatingDataActivity extends AppCompatActivity {
    /**
     * Set only after the review flow launches; until then onBackPressed ignores the back key.
     */
    public boolean done = false;

    @Override
    public final void onBackPressed() {
        if (this.done) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rating);
        // Closes the screen after 8000 ms, whatever the review outcome is.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 8000);
        Context applicationContext = getApplicationContext();
        // The application context is preferred, and the activity itself is used only when that
        // context is null.
        final ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext != null ? applicationContext : this);
        // A device without the official Play Store fails the request, which leaves back blocked.
        Task task = reviewManager.requestReviewFlow();
        // Once the review info is available, launch the review flow and let a touch close the screen
        task.addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {
                // The check on isFinishing keeps the flow from launching after the 8000 ms timer
                // has already closed the screen.
                if (task.isSuccessful() && !RatingDataActivity.this.isFinishing()) {
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    reviewManager.launchReviewFlow(RatingDataActivity.this, reviewInfo);
                    RatingDataActivity.this.done = true;
                    // Hides the progress view once the request has succeeded.
                    RatingDataActivity.this.findViewById(R.id.pr).setVisibility(View.GONE);
                    RatingDataActivity.this.findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            RatingDataActivity.this.finish();
                            RatingDataActivity.this.overridePendingTransition(0, 0);
                            // Returning false leaves the touch event unconsumed, so the touch
                            // still reaches other handlers after finish has been called.
                            return false;
                        }
                    });
                }
            }
        });

    }
}
