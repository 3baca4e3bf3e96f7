/*
 * Opens ModuleActivity for the chosen module after raising MainActivity's visit counter.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.content.Intent;

import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ModuleActivity;

/**
 * Opens a feature module from the home grid. Each opening counts as a feature visit, which
 * MainActivity.onResume reads for its happy moment.
 */
public final class SystemUtils {

    public static void handleNewFeatureModule(ModuleEnum module, MainActivity mainActivity) {
        // Raised on every call, before the activity starts, so every opening counts even when the
        // same module is opened again.
        mainActivity.featureVisitCount++;
        Intent intent = new Intent(mainActivity, ModuleActivity.class);
        // The enum goes as a Serializable extra under "TYPE"; every Java enum is Serializable.
        intent.putExtra("TYPE", module);
        mainActivity.startActivity(intent);
    }
}
