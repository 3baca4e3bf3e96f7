// Stand-in for the premium-helper SDK's OnRelaunchListener, which no registry serves. PremiumHelper
// calls it on the first activity implementing it that is resumed after the app starts.
package com.telriro.premiumhelper.ui.relaunch;

public interface OnRelaunchListener {
    void onRelaunchComplete();
}
