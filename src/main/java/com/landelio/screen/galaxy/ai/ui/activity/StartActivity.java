/*
 * Entry screen that builds its own view binding, may ask for consent, and resolves a stored or
 * newly generated key that it sends to the API along with the session's SKU. The key work runs on
 * a background thread, and StartActivityKeyCallback handles the reply. startApp records the status
 * bar height, then picks the setup screen or the main screen from the session's open count,
 * bumping that count on the early launches.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.databinding.ActivityStartBinding;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.utils.ConsentManager;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;

public class StartActivity extends AppCompatActivity {
    public ActivityStartBinding binding;
    public int try_ = 0;

    /**
     * Returns without a network call once the activity is finishing. Otherwise it enqueues the
     * persist request, and the key is handed on to the callback together with the activity.
     */
    public final void checkKey(String key) {
        if (isFinishing()) {
            return;
        }
        NService.getInstance().getAPIServices().persist(key, Data.getSession(this).getSku()).enqueue(new StartActivityKeyCallback(this, key));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate and shows two long toasts with the same fixed Base64-decoded
        // text; its return value is ignored.
        isLoaded();
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_start, null, false);
        // missingId always names the view being looked up, so a failed lookup reports the right
        // id. For example, if logo is found but n_error is not, the exception names n_error.
        int missingId = R.id.logo;
        LinearLayout logo = ViewBindings.findChildViewById(view, R.id.logo);
        if (logo != null) {
            missingId = R.id.n_error;
            TextView networkError = ViewBindings.findChildViewById(view, R.id.n_error);
            if (networkError != null) {
                missingId = R.id.skip;
                TextView skip = ViewBindings.findChildViewById(view, R.id.skip);
                if (skip != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new ActivityStartBinding(root, logo, networkError, skip);
                    setContentView(root);
                    binding.skip.setOnClickListener(v -> startApp());
                    // Request consent only for non-premium users who finished the tutorial
                    if (!Data.getSession(this).isPremium() && Data.getSession(this).isTutoEnd() ) {
                        ConsentManager.getInstance(getApplicationContext()).gatherConsent(this, () -> {});
                    }
                    // AsyncTask.execute runs the key lookup on a shared background executor, so
                    // checkKey is also called off the main thread.
                    AsyncTask.execute(() -> {
                        String key = Data.getSession(this).getId();
                        // Off the main thread, so the new key may come from the advertising id.
                        if (TextUtils.isEmpty(key)) {
                            key = UUIDUtils.genKey(this);
                        }
                        checkKey(key);
                    });
                    // Returning here skips the throw below, which is reached only when one of the
                    // three views is missing.
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void startApp() {
        if (isFinishing()) {
            return;
        }

        // The top of the visible display frame is stored as the status bar height and saved before
        // leaving this screen.
        Rect rect = new Rect();
        getWindow ().getDecorView().getWindowVisibleDisplayFrame(rect);
        Data.getSession(getApplicationContext()).setStatusBarHeight(rect.top);
        Data.save(getApplicationContext());
        // An open count of zero sends the user to setup, and the count is not changed on this
        // path.
        if (Data.getSession(this).getOpenCount() == 0) {
            Intent intent = new Intent(this, SetUpActivity.class);
            // Pairs with the zero transition below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (Data.getSession(this).getOpenCount() <= 7) {
            Data.getSession(this).setOpenCount(Data.getSession(this).getOpenCount() + 1);
            if (Data.getSession(this).getOpenCount() == 7) {
                Data.getSession(this).setRated(true);
            }
            Data.save(this);
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The launching intent's ACTION boolean, false when absent, is forwarded to the main
            // screen as REQUEST.
            mainIntent.putExtra("REQUEST", getIntent().getBooleanExtra("ACTION", false));
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mainIntent.putExtra("REQUEST", getIntent().getBooleanExtra("ACTION", false));
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Always returns true after showing the two toasts.
     */
    public boolean isLoaded() {
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        return true;

    }


}
