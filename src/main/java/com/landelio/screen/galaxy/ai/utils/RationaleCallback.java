package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;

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

}
