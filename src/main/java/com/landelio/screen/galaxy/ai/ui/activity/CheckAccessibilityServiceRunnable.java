/*
 * Polls whether the accessibility permission has been granted. Once it has, a fresh MainActivity
 * is started and the current one finished; until then, the check reposts itself on the activity's
 * handler.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;

import com.landelio.screen.galaxy.ai.utils.Utils;

public final class CheckAccessibilityServiceRunnable implements Runnable {
    public final MainActivity mainActivity;

    public CheckAccessibilityServiceRunnable(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void run() {
        if (Utils.accessibilityPermissionEnabled(mainActivity)) {
            mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
            mainActivity.finish();
        } else {
            // Poll every 500 ms, giving up after 480 checks
            if (mainActivity.pollCount < 480) {
                // The count is kept on the activity, so 480 posts at 500 ms each cap the wait at
                // about 240 seconds.
                ++mainActivity.pollCount;
                mainActivity.handler.postDelayed(this, 500);
            } else if (mainActivity.handler != null)
                mainActivity.handler.removeCallbacks(mainActivity.checkAccessibilityServiceRunnable);
        }
    }
}
