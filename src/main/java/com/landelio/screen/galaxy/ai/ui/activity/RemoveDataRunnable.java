/*
 * Removes one item from a SettingDataActivity's list and refreshes its adapter;
 * SettingDataSelectListener posts it to the UI thread after the item's database delete.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import com.landelio.screen.galaxy.ai.models.TextData;

public final class RemoveDataRunnable implements Runnable {
    public final SettingDataActivity activity;
    public final TextData item;

    public RemoveDataRunnable(SettingDataActivity settingDataActivity, TextData textData) {
        this.activity = settingDataActivity;
        this.item = textData;
    }

    @Override
    public final void run() {
        activity.data.remove(item);
        activity.adapter.notifyDataSetChanged();
    }
}
