/*
 * Click handler that chooses its behaviour by a numeric kind and acts on a stored target. Kind 0
 * opens the accessibility settings for AccPermSheet, marks the app start and configuring state,
 * falls back to the plain settings screen on failure, and dismisses the sheet.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.utils.PhUtils;

/**
 * kind 0 expects an AccPermSheet target and runs the same settings launch as its button. A target
 * of the wrong type throws ClassCastException.
 */
public final class SheetClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick; any value other than 0 matches no case, so the click does
     * nothing.
     */
    private final int kind;
    /**
     * Used only when kind is 0.
     */
    public final Object target;

    public SheetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AccPermSheet accPermSheet = (AccPermSheet) this.target;
                // A null context from the sheet throws inside this try; the fallback then throws
                // too and is swallowed.
                try {
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle bundle = new Bundle();
                    String showArgs = new ComponentName(accPermSheet.getContext().getPackageName(), MyAccessibilityService.class.getName()).flattenToString();
                    bundle.putString(":settings:fragment_args_key", showArgs);
                    intent.putExtra(":settings:fragment_args_key", showArgs);
                    intent.putExtra(":settings:show_fragment_args", bundle);

                    // Called before each of the two launch attempts, while configuring is set only
                    // after the first one succeeds.
                    PhUtils.ignoreNextAppStart();
                    accPermSheet.getContext().startActivity(intent);
                    MainActivity.configuring = true;
                } catch (Exception e) {
                    try {
                        PhUtils.ignoreNextAppStart();
                        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        accPermSheet.getContext().startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
                // Runs even when both launches failed.
                accPermSheet.dismiss();
                return;
        }
    }
}
