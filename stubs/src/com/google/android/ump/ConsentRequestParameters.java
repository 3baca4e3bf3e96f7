// Stand-in for the User Messaging Platform's ConsentRequestParameters (com.google.android.ump, not
// served by the registries here): the app builds it with no options.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
