/*
 * Handles the server reply for one key during StartActivity's startup check. It writes the outcome
 * into the session from Data and then moves the activity on. The activity and key are fixed at
 * construction, so each retry posts a SharedRunnable carrying the same key. The failure count
 * lives in activity.try_ and is shared across those retries.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.KeyID;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * StartActivity's answer to the key check, for one key. Like the splash, a rejected key (400) is
 * kept as the saved one and replaced by a new key; both go on to startApp. Any other status ends
 * the screen, and a network failure retries the same key every 500 ms.
 */
public final class StartActivityKeyCallback implements Callback<KeyID> {
    public final StartActivity activity;
    public final String key;

    public StartActivityKeyCallback(StartActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onResponse(@NonNull Call<KeyID> call, @NonNull Response<KeyID> response) {
        // A 2xx with an empty body still goes on to startApp but leaves the session untouched.
        if (response.isSuccessful()) {
            KeyID keyID = response.body();
            if (keyID != null) {
                // When a body is present, the key becomes both the active and the saved id, and
                // the free tries come from the reply.
                Data.getSession(activity.getApplicationContext()).setId(key);
                Data.getSession(activity.getApplicationContext()).setIdSave(key);
                Data.getSession(activity.getApplicationContext()).setFreeTry(keyID.getTryCount());
                Data.save(activity.getApplicationContext());
            }
            activity.startApp();
        } else if (response.code() == 400) {
            // Order matters here: the rejected key is stored as the saved id before setId replaces
            // the active id with a fresh genKey value, and the free tries drop to 0.
            Data.getSession(activity.getApplicationContext()).setIdSave(key);
            Data.getSession(activity.getApplicationContext()).setId(UUIDUtils.genKey(activity.getApplicationContext()));
            Data.getSession(activity.getApplicationContext()).setFreeTry(0);
            Data.save(activity.getApplicationContext());
            activity.startApp();
        } else {
            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onFailure(@NonNull Call<KeyID> call, @NonNull Throwable t) {
        // Each failure adds one, and nothing here resets the count.
        activity.try_++;
        // From the fourth failure on, the user sees the network error and may skip the check.
        if (activity.try_ >= 4) {
            activity.binding.nError.setVisibility(View.VISIBLE);
            activity.binding.skip.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new SharedRunnable(16, activity, key), 500);
    }
}
