// Stand-in for the premium-helper SDK's BuildConfig (com.telriro.premiumhelper.BuildConfig), which no
// registry serves: the configuration keys the app reads.
package com.telriro.premiumhelper;

public final class BuildConfig {
    public static final String PH_SUPPORT_EMAIL = "support_email";
    public static final String PH_SUPPORT_VIP_EMAIL = "support_vip_email";
}
