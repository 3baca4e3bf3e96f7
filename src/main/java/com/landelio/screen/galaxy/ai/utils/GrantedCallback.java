/*
 * Wraps a PermissionListener so AppPermissionRequester can pass invoke as the requester's granted
 * action; invoke ignores its argument and calls onGranted.
 */
package com.landelio.screen.galaxy.ai.utils;

import com.telriro.permissions.PermissionRequester;

/**
 * Handles callback when the permission is granted.
 */
public final class GrantedCallback {
    public final AppPermissionRequester.PermissionListener listener;

    public GrantedCallback(AppPermissionRequester.PermissionListener listener) {
        this.listener = listener;
    }

    public final void invoke(PermissionRequester permissionRequester) {
        listener.onGranted();
    }
}
