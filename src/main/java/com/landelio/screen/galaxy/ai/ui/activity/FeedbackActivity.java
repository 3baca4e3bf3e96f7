/*
 * Lets the user type a message and hand it to an e-mail app, with device details appended, before
 * closing the screen. Back and send both leave through onBackPressed, which also turns off the
 * exit animation. The send handler builds the body, limits the chooser to e-mail clients, saves
 * the shared session data and then closes the screen.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;

import java.util.Locale;

public class FeedbackActivity extends AppCompatActivity {
    public EditText message;

    /**
     * Passing zero for both animations makes the screen close without a transition, matching how
     * it opens in onCreate.
     */
    @Override public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        overridePendingTransition(0, 0);
        this.message = findViewById(R.id.edit_text);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeedbackActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = FeedbackActivity.this.message.getText().toString();
                // An empty message makes the send button do nothing at all: no e-mail, no save and
                // no close.
                if (!text.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(text + "\n\n");
                    ActivityManager activityManager = (ActivityManager) FeedbackActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(memoryInfo);
                    }
                    // The debug block starts after a blank line, so the user's text stays apart
                    // from the device model, API level, a fixed app version and the current
                    // locale.
                    sb.append("[DEBUG INFO]\n Device: " + Build.DEVICE + " (" + Build.MODEL + ")" + "\n OS API Level: " + Build.VERSION.SDK_INT + "\n App Version: " + 55 + " (" + "2.0.0" + ")" + "\n Locale: " + Locale.getDefault());
                    // This ACTION_SENDTO intent with a bare mailto URI is never started itself; it
                    // only acts as the selector for the real send intent below.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "#Galaxy Assistant");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    // Restricts the chooser to e-mail apps
                    sendIntent.setSelector(intent);
                    // If no app can take the intent, the exception is caught and a short toast is
                    // shown instead of crashing.
                    try {
                        FeedbackActivity.this.startActivity(Intent.createChooser(sendIntent, FeedbackActivity.this.getString(R.string.feedback)));
                    } catch (Exception e) {
                        Toast.makeText(FeedbackActivity.this, R.string.any_email_a, Toast.LENGTH_SHORT).show();
                    }
                    // Saving and closing run even when the chooser failed, so the user returns to
                    // the previous screen either way.
                    Data.save(FeedbackActivity.this);
                    FeedbackActivity.this.onBackPressed();
                }
            }
        });
    }
}
