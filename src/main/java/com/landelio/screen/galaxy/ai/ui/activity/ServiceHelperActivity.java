/*
 * Shows a full-screen helper page whose button leads the user to the system accessibility settings
 * for the app's MyAccessibilityService. With the ACTION extra set, the button goes straight to
 * settings. Otherwise it first shows a consent dialog, and only acceptance opens settings and
 * sends a local BROADCAST_PERMISSION broadcast. isSetup is true from onCreate to onDestroy.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.dialog.MyDialog;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class ServiceHelperActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and can be read without a reference to this
     * activity.
     */
    public static boolean isSetup;
    /**
     * Copied from the ACTION extra and false when absent; it decides both whether Back works and
     * whether the consent dialog is skipped.
     */
    public boolean action;

    @Override
    public final void onBackPressed() {
        // Back does nothing unless ACTION was set.
        if (action) super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_helper_overlay);
        ActivityUtilsKt.handleInsets(null, this);
        isSetup = true;
        action = getIntent().getBooleanExtra("ACTION", false);

        findViewById(R.id.btn).setOnClickListener(v -> {
            if (action) {
                request();
            } else {
                MyDialog dialog = new MyDialog(this);
                dialog.type = 2;
                dialog.title = getString(R.string.user_consent);
                dialog.message = getString(R.string.consent_msg) + " " + getString(R.string.wnp);
                dialog.positiveBtnText = getString(R.string.accept);
                dialog.negativeBtnText = getString(R.string.cancel);
                View.OnClickListener positiveAction = v1 -> {
                    dialog.dismiss();
                    request();
                    // Sent only on this accepted path, never when ACTION skips the dialog.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_PERMISSION"));
                };
                dialog.positiveAction = positiveAction;
                // The listener is kept in the field and also attached now in case the dialog's
                // button already exists; while positiveBtn is null only the field is set.
                if (dialog.positiveBtn != null) {
                    dialog.positiveBtn.setOnClickListener(positiveAction);
                }
                dialog.show();
            }
        });
    }

    @Override
    public final void onDestroy() {
        isSetup = false;
        super.onDestroy();
    }

    public final void request() {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The flattened package/class name is passed both as a plain extra and inside the
            // show_fragment_args bundle under the same key.
            String componentName = new ComponentName(getPackageName(), MyAccessibilityService.class.getName()).flattenToString();
            bundle.putString(":settings:fragment_args_key", componentName);
            intent.putExtra(":settings:fragment_args_key", componentName);
            intent.putExtra(":settings:show_fragment_args", bundle);
            PhUtils.ignoreNextAppStart();
            startActivity(intent);
            MainActivity.configuring = true;
        } catch (Exception e) {
            // If the targeted intent throws, retry with the bare settings action. A second failure
            // is ignored, and the activity still finishes below.
            try {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PhUtils.ignoreNextAppStart();
                startActivity(intent);
                MainActivity.configuring = true;
            } catch (Exception ignored) {
            }
        }
        // Reached on every path, so request() always closes this page, with no exit animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
