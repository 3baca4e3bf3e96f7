/*
 * Static wrappers that forward to the PremiumHelper singleton, so that the rest of the app calls
 * the library from one place. Each call fetches the singleton at call time, and the class keeps no
 * state of its own.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PremiumHelper;

/**
 * The app's calls into the premium helper.
 */
public final class PhUtils {

    /**
     * Asked again on every call; the answer is not cached here.
     */
    public static boolean hasActivePurchase() {
        return PremiumHelper.getInstance().hasActivePurchase();
    }

    /**
     * source names the place the offering was opened from.
     */
    public static void showPremiumOffering(Activity activity, String source) {
        PremiumHelper.getInstance().showPremiumOffering(activity, source);
    }

    /**
     * The feature name is passed to the library unchanged.
     */
    public static void sendOnFeatureUsedEvent(String feature) {
        PremiumHelper.getInstance().onFeatureUsed(feature);
    }

    public static void onHappyMoment(AppCompatActivity activity) {
        PremiumHelper.getInstance().onHappyMoment(activity);
    }

    /**
     * Called before leaving the app for a system screen, so that coming back is not taken as an app
     * start.
     */
    public static void ignoreNextAppStart() {
        PremiumHelper.getInstance().ignoreNextAppStart();
    }
}
