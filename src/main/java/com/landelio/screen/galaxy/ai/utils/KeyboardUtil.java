package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for keyboard-related operations.
 */
public final class KeyboardUtil {

    /**
     * Hides the keyboard from the specified activity.
     *
     * @param activity The activity from which the keyboard should be hidden.
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Flag 0 does not limit hiding to a keyboard that was shown implicitly.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
