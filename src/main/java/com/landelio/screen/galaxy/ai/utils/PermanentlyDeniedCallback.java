package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;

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
}
