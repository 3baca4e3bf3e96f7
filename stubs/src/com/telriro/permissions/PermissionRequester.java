// Stand-in for the premium-helper SDK's PermissionRequester (com.telriro.permissions), which no
// registry serves. It asks for one runtime permission through the activity's ActivityResult API.
package com.telriro.permissions;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * request(): granted already, grantedAction runs; when the system says to explain first and no
 * explanation was given since the last answer, rationaleAction runs once (it may call request()
 * again); otherwise the system asks. The answer runs grantedAction, or permanentlyDeniedAction when
 * the system will no longer ask (denied with no rationale to show). Must be built before the
 * activity is started (onCreate).
 */
public class PermissionRequester {

    public interface Action {
        void invoke(PermissionRequester requester);
    }

    public Action grantedAction;
    public Action rationaleAction;
    public Action permanentlyDeniedAction;

    private final AppCompatActivity activity;
    private final String permission;
    private final ActivityResultLauncher<String> launcher;
    private boolean rationaleShown;

    public PermissionRequester(AppCompatActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onResult);
    }

    public void request() {
        if (PermissionUtils.hasPermission(activity, permission)) {
            run(grantedAction);
        } else if (rationaleAction != null && !rationaleShown
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            rationaleShown = true;
            rationaleAction.invoke(this);
        } else {
            launcher.launch(permission);
        }
    }

    private void onResult(boolean granted) {
        rationaleShown = false;
        if (granted) {
            run(grantedAction);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            run(permanentlyDeniedAction);
        }
    }

    private void run(Action action) {
        if (action != null) action.invoke(this);
    }
}
