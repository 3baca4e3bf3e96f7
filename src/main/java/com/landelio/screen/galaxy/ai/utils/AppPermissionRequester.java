package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.permissions.PermissionRequester;

/**
 * Manages the request flow for Android permissions. This class handles the process of requesting
 * permissions and provides callbacks for various outcomes such as granting permissions, needing
 * to show a rationale, or when permissions are permanently denied.
 */
public final class AppPermissionRequester {
    /**
     * The wrapped requester; its granted, rationale and permanently-denied actions are overwritten
     * on every call to requestPermissions.
     */
    public final PermissionRequester permissionRequester;

    /**
     * Functional interface for handling the granted permission callback.
     */
    public interface PermissionListener {
        /**
         * Called when the requested permission is granted.
         */
        void onGranted();
    }

    /**
     * Constructs a new AppPermissionRequester instance.
     *
     * @param activity The activity from which the permission request is initiated.
     * @param permission The permission to request.
     */
    public AppPermissionRequester(AppCompatActivity activity, String permission) {
        this.permissionRequester = new PermissionRequester(activity, permission);
    }

    /**
     * Initiates the permission request process.
     */
    public final void requestPermissions(Context context, PermissionListener callback) {
        // All three actions are set before request() so that every outcome already has a handler.
        // Calling again replaces them, so only the latest callback and context are used.
        permissionRequester.grantedAction = new GrantedCallback(callback)::invoke;
        permissionRequester.rationaleAction = new RationaleCallback(this, context)::invoke;
        permissionRequester.permanentlyDeniedAction = new PermanentlyDeniedCallback(context)::invoke;
        permissionRequester.request();
    }

}
