// Stand-in for the User Messaging Platform's FormError (com.google.android.ump, not served by the
// registries here): only the type, which the app's consent listener receives.
package com.google.android.ump;

public class FormError {
}
