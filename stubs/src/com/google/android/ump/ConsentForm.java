// Stand-in for the User Messaging Platform's ConsentForm (com.google.android.ump, not served by the
// registries here): only the dismissal listener the app implements.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
