package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.landelio.screen.galaxy.ai.R;
import com.telriro.permissions.PermissionRequester;

/**
 * Handles callback when the permission is permanently denied by the user.
 */
public final class PermanentlyDeniedCallback {
    public final Context context;

    /**
     * The context stays referenced while the requester holds this action.
     */
    public PermanentlyDeniedCallback(Context context) {
        this.context = context;
    }

    /**
     * The system no longer asks, so the user is offered this app's settings page.
     */
    public final void invoke(PermissionRequester permissionRequester) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.perm_denied)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
