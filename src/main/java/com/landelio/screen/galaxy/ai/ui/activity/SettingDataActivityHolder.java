/*
 * Holds a reference to a SettingDataActivity; the activity assigns one as its adapter's
 * onSelectListener.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

public final class SettingDataActivityHolder {
    public final SettingDataActivity activity;

    public SettingDataActivityHolder(SettingDataActivity settingDataActivity) {
        this.activity = settingDataActivity;
    }
}
