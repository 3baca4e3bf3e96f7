/*
 * Handles a chooser-sheet choice for one item on the data settings screen. Action 10 reopens the
 * item in NewTagDialog and, when it is saved, replaces the list element with the same id. Action
 * 11 deletes the item from the database on a background thread and then removes it from the list
 * on the UI thread. Other action values do nothing.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.os.AsyncTask;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.dialog.ChooserSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.NewTagDialog;

/**
 * Two untyped fields: onSelect needs a SettingDataActivity and a TextData. Any other pairing fails
 * with ClassCastException.
 */
public final class SettingDataSelectListener implements ChooserSheet.OnSelectListener {
    public final Object activity;
    public final Object item;

    public SettingDataSelectListener(Object activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSelect(int action) {
        SettingDataActivity settingDataActivity = (SettingDataActivity) this.activity;
        TextData textData = (TextData) this.item;
        if (action == 10) {
            // If no element in the activity's list has the saved id, neither the list nor the
            // adapter changes.
            NewTagDialog newTagDialog = new NewTagDialog(settingDataActivity, textData, settingDataActivity.type, saved -> {
                // Replace the edited item in place
                int index = -1;
                for (int j = 0; j < settingDataActivity.data.size(); j++) {
                    if (settingDataActivity.data.get(j).getId() == saved.getId()) {
                        index = j;
                        break;
                    }
                }
                if (index >= 0) {
                    settingDataActivity.data.set(index, saved);
                    settingDataActivity.adapter.notifyDataSetChanged();
                }
            });
            newTagDialog.show();
        } else if (action == 11) {
            AsyncTask.execute(() -> {
                MyApp.database.masterDao().delete(textData);
                // Removal from the in-memory list waits until the delete returns, and runs on the
                // UI thread because the adapter is notified there.
                settingDataActivity.runOnUiThread(new RemoveDataRunnable(settingDataActivity, textData));
            });
        }
    }
}
