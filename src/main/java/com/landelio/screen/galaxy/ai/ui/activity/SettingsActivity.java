/*
 * Settings screen that binds three switches to session flags and opens a module settings screen.
 * Each switch change writes its flag and calls Data.save at once. On Android 13 and later, turning
 * on the notification switch without POST_NOTIFICATIONS starts a permission request and flips the
 * switch back off. The switch is turned on again only after the permission is granted, either from
 * the requester callback or from onRequestPermissionsResult.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.databinding.ActivitySettingsBinding;
import com.landelio.screen.galaxy.ai.utils.AppPermissionRequester;
import com.landelio.screen.galaxy.ai.utils.Utils;
import com.telriro.permissions.PermissionUtils;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class SettingsActivity extends AppCompatActivity {

    public ActivitySettingsBinding b;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before the layout is set, and handleInsets is called after
        // setContentView.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        b = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        ActivityUtilsKt.handleInsets(null, this);
        appPermissionRequester = new AppPermissionRequester(this, Manifest.permission.POST_NOTIFICATIONS);

        b.back.setOnClickListener(v -> onBackPressed());

        // Each of these switches starts from the stored session value, so the screen reflects what
        // was last saved.
        b.hl.setChecked(Data.getSession(this).isHideInLand());
        b.hl.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            Data.getSession(this).setHideInLand(isChecked);
            Data.save(this);
        });

        // The switch shows on only when the stored flag and the permission both hold, so a revoked
        // permission shows off even if the stored flag is still true.
        b.toggle.setChecked(Data.getSession(this).isToggleNotif() && PermissionUtils.hasPermission(this, POST_NOTIFICATIONS));
        // Below Android 13 the listener never requests the permission, so the switch is disabled
        // whenever it is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            b.toggle.setEnabled(PermissionUtils.hasPermission(this, POST_NOTIFICATIONS));
        }
        b.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (isChecked && !PermissionUtils.hasPermission(this, POST_NOTIFICATIONS)) {
                    appPermissionRequester.requestPermissions(this, () -> {
                        // after the request the switch is only turned on if the permission was granted
                        if (PermissionUtils.hasPermission(this, POST_NOTIFICATIONS)) {
                            // Checking the switch re-runs this listener with the permission held,
                            // so it falls through to store true and enable the notification.
                            this.b.toggle.setChecked(true);
                        }
                    });

                    // Unchecking re-enters the listener with isChecked false, which stores false
                    // and disables the notification; the return keeps true from being saved.
                    this.b.toggle.setChecked(false);
                    return;
                }
            }
            Data.getSession(this).setToggleNotif(isChecked);
            Data.save(this);
            Utils.toggleNotification(this, Data.getSession(this).isToggleNotif());
        });

        b.autoLens.setChecked(Data.getSession(this).isAskAI());
        b.autoLens.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            Data.getSession(this).setAskAI(isChecked);
            Data.save(this);
        });

        b.modules.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, SettingModulesActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Created in onCreate, and the notification switch listener relies on it.
     */
    public AppPermissionRequester appPermissionRequester;

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only for request code 100; re-checking the
        // switch runs its listener, which persists the flag.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                b.toggle.setChecked(true);
            }
        }
    }
}
