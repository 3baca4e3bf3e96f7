/*
 * Keeps one consent-information object for the process and runs the two-step consent flow. It
 * first refreshes the consent status, then loads and shows the form over the given activity only
 * if the SDK reports that one is required.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent through the consent SDK, showing its form when one is required. The
 * listener hears the end of gathering whether the update or the form failed or not.
 */
public final class ConsentManager {
    /**
     * Notified when consent gathering ends; it carries no result or error.
     */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete();
    }

    /**
     * Created on the first getInstance call. Later calls return this object and ignore the context
     * they pass.
     */
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public final void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // On a successful update, the form step runs and the listener is reached through
        // ConsentFormDismissedListener. On an update error, the listener is called at once and the
        // form step is skipped.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissedListener(listener)),
                formError -> listener.consentGatheringComplete());
    }
}
