package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ViewInfoStore;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieTask$$ExternalSyntheticLambda0;
import com.bumptech.glide.GlideBuilder$1;
import com.google.gson.internal.ConstructorConstructor$14;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser$$ExternalSyntheticLambda1;

import kotlin.LazyKt__LazyKt;

import okhttp3.EventListener$$ExternalSyntheticLambda0;

public class StartActivity extends AppCompatActivity {
    public ConstructorConstructor$14 binding;
    public int try_ = 0;

    /**
     * Sends the key together with the session SKU. It is skipped once the activity is finishing,
     * because the callback is bound to this activity.
     */
    public final void checkKey(String str) {
        if (isFinishing()) {
            return;
        }
        NService.getInstance().getAPIServices().persist(str, LazyKt__LazyKt.getSession(this).getSku()).enqueue(new ViewInfoStore(0, this, str));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Shows its toasts before super.onCreate. The return value is ignored.
        isLoaded();
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_start, null, false);
        // missingId follows each lookup, so the exception names the first view that is absent from
        // the layout.
        int missingId = R.id.logo;
        LinearLayout logo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.logo);
        if (logo != null) {
            missingId = R.id.n_error;
            TextView networkError = (TextView) ViewBindings.findChildViewById(view, R.id.n_error);
            if (networkError != null) {
                missingId = R.id.skip;
                TextView skip = (TextView) ViewBindings.findChildViewById(view, R.id.skip);
                if (skip != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new ConstructorConstructor$14(root, logo, networkError, skip);
                    setContentView(root);
                    ((TextView) binding.this$0).setOnClickListener(new ViewChooser$$ExternalSyntheticLambda1(8, this));
                    // Request consent only for non-premium users who finished the tutorial
                    if (!LazyKt__LazyKt.getSession(this).isPremium() && LazyKt__LazyKt.getSession(this).isTutoEnd() ) {
                        GlideBuilder$1.getInstance(getApplicationContext()).gatherConsent(this, new EventListener$$ExternalSyntheticLambda0(21, this));
                    }
                    // Background work starts only after the content view is set and runs off the
                    // main thread.
                    AsyncTask.execute(new LottieTask$$ExternalSyntheticLambda0(16, this));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void startApp() {
        if (isFinishing()) {
            return;
        }

        // The top of the visible frame is saved as the status bar height for later screens.
        Rect rect = new Rect();
        getWindow ().getDecorView().getWindowVisibleDisplayFrame(rect);
        LazyKt__LazyKt.getSession(getApplicationContext()).setStatusBarHeight(rect.top);
        LazyKt__LazyKt.save(getApplicationContext());
        // Count 0 opens setup without incrementing. Counts 1 to 7 are incremented and stop at 8,
        // and moving from 6 to 7 marks the app as rated. Above 7, MainActivity simply opens.
        if (LazyKt__LazyKt.getSession(this).getOpenCount() == 0) {
            Intent intent = new Intent(this, SetUpActivity.class);
            // 65536 is FLAG_ACTIVITY_NO_ANIMATION, which pairs with the zero transition below.
            intent.addFlags(65536);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (LazyKt__LazyKt.getSession(this).getOpenCount() <= 7) {
            LazyKt__LazyKt.getSession(this).setOpenCount(LazyKt__LazyKt.getSession(this).getOpenCount() + 1);
            if (LazyKt__LazyKt.getSession(this).getOpenCount() == 7) {
                LazyKt__LazyKt.getSession(this).setRated(true);
            }
            LazyKt__LazyKt.save(this);
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(65536);
            // The launching intent's ACTION extra is forwarded as REQUEST and defaults to false.
            mainIntent.putExtra("REQUEST", getIntent().getBooleanExtra("ACTION", false));
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(65536);
            mainIntent.putExtra("REQUEST", getIntent().getBooleanExtra("ACTION", false));
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Shows the same long toast twice and always returns true.
     */
    public boolean isLoaded() {
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", 0)), 1).show();
        return true;

    }


}
