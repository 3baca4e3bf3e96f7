package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.landelio.screen.galaxy.ai.R;
import com.telriro.permissions.PermissionRequester;

/**
 * Handles callback when rationale for the permission is necessary.
 */
public final class RationaleCallback {
    public final AppPermissionRequester requester;
    public final Context context;

    /**
     * Keeps both the requester and the context; neither is checked for null.
     */
    public RationaleCallback(AppPermissionRequester requester, Context context) {
        this.requester = requester;
        this.context = context;
    }

    /**
     * Explains why the permission is asked for; Continue asks again.
     */
    public final void invoke(PermissionRequester permissionRequester) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.perm_rationale)
                .setPositiveButton(R.string.continue_, (dialog, which) -> requester.permissionRequester.request())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
