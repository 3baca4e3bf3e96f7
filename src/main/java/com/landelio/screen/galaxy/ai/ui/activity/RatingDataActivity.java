package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieTask$$ExternalSyntheticLambda0;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.zzf;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.internal.zzk;
import com.google.android.play.core.review.internal.zzt;
import com.google.android.play.core.review.model.zza;
import com.google.android.play.core.review.zzc;
import com.google.android.play.core.review.zzi;
import com.landelio.screen.galaxy.ai.R;

import java.util.HashMap;
import java.util.Locale;

import kotlinx.coroutines.internal.Symbol;

/**
 * Requests an in-app review. Back is ignored until the request completes successfully.
 */
public class RatingDataActivity extends AppCompatActivity {
    public boolean done = false;

    @Override
    public final void onBackPressed() {
        // Only the completion listener in this class sets done, so a failed review request leaves
        // back blocked.
        if (this.done) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rating);
        // Posts an action on this activity to run after 8000 ms, whatever the review outcome is.
        new Handler().postDelayed(new LottieTask$$ExternalSyntheticLambda0(15, this), 8000);
        Context applicationContext = getApplicationContext();
        final zzf reviewManager = new zzf(new zzi(applicationContext != null ? applicationContext : this));
        final zzi reviewClient = (zzi) reviewManager.zza;
        zzi.zzb.zzd("requestInAppReview (%s)", reviewClient.zzc);
        Task task = null;
        // A null connection makes the request fail at once with code -1 instead of connecting.
        if (reviewClient.zza == null) {
            Symbol symbol = zzi.zzb;
            Object[] objArr = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", Symbol.zzf(symbol.symbol, "Play Store app is either not installed or not the official version", objArr));
            }
            HashMap errorMessages = zza.zza;
            Integer errorCode = -1;
            // Details are empty when code -1 has no entry in the message table. Otherwise they
            // join the message and its reference anchor.
            String errorDetails = !errorMessages.containsKey(errorCode) ? ""
                    : (String) errorMessages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) zza.zzb.get(errorCode) + ")";
            String format = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, errorDetails);
            Status status = new Status(-1, format);
            task = Tasks.forException(new ReviewException(status));
        } else {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            zzt connection = reviewClient.zza;
            final com.google.android.play.core.review.zzf requestRunnable = new com.google.android.play.core.review.zzf(reviewClient, taskCompletionSource, taskCompletionSource, 0);
            // The completion source is registered and its listener attached under zzg, the same
            // lock that guards the counter below.
            synchronized (connection.zzg) {
                connection.zzf.add(taskCompletionSource);
                taskCompletionSource.getTask().addOnCompleteListener(new zzk(connection, taskCompletionSource));
            }
            synchronized (connection.zzg) {
                // getAndIncrement returns the count from before this request, so a value above
                // zero only logs that a connection already exists.
                int previousCount = connection.zzl.getAndIncrement();
                if (previousCount > 0) {
                    Symbol symbol2 = connection.zzc;
                    Object[] objArr2 = new Object[0];
                    symbol2.getClass();
                    if (Log.isLoggable("PlayCore", 3)) {
                            Log.d("PlayCore", Symbol.zzf(symbol2.symbol, "Already connected to the service.", objArr2));
                    }
                }
            }
            // The request is posted to the connection's handler rather than run on this thread.
            connection.zzc().post(new com.google.android.play.core.review.zzf(connection, taskCompletionSource, requestRunnable, 1));
            task = taskCompletionSource.getTask();
        }
        // Once the review info is available, launch the review flow and let a touch close the screen
        task.addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {
                // A failed request or a finishing activity leaves done false and the progress bar
                // visible.
                if (task.isSuccessful() && !RatingDataActivity.this.isFinishing()) {
                    com.google.android.play.core.review.zza reviewInfo = (com.google.android.play.core.review.zza) ((ReviewInfo) task.getResult());
                // When zzb is set, no flow is launched and the forResult task is discarded.
                // Otherwise the wrapper activity gets the confirmation intent, the current system
                // UI flags and a receiver bound to the zzb handler.
                if (reviewInfo.zzb) {
                    Tasks.forResult((Object) null);
                } else {
                    Intent intent = new Intent(RatingDataActivity.this, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", reviewInfo.zza);
                    intent.putExtra("window_flags", RatingDataActivity.this.getWindow().getDecorView().getWindowSystemUiVisibility());
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    intent.putExtra("result_receiver", new zzc((Handler) reviewManager.zzb, taskCompletionSource));
                    RatingDataActivity.this.startActivity(intent);
                    // The flow's task is never observed, so this screen does not wait for the user
                    // to finish the dialog.
                    taskCompletionSource.getTask();
                }
                    RatingDataActivity.this.done = true;
                    RatingDataActivity.this.findViewById(R.id.pr).setVisibility(8);
                    // After this, any touch on the root finishes the activity without animation.
                    // Returning false leaves the event to other handlers.
                    RatingDataActivity.this.findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            RatingDataActivity.this.finish();
                            RatingDataActivity.this.overridePendingTransition(0, 0);
                            return false;
                        }
                    });
                }
            }
        });

    }
}
