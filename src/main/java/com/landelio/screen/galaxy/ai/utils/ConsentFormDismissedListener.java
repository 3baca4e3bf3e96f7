/*
 * Adapts a ConsentManager completion listener to the consent form's dismissed callback, so closing
 * the form reports gathering as complete.
 */
package com.landelio.screen.galaxy.ai.utils;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
   private final ConsentManager.OnConsentGatheringCompleteListener listener;

   public final void onConsentFormDismissed(FormError formError) {
      // Called even when formError is non-null; the error is not passed on.
      this.listener.consentGatheringComplete();
   }

   public ConsentFormDismissedListener(ConsentManager.OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
      this.listener = onConsentGatheringCompleteListener;
   }
}
