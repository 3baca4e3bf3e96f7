package com.landelio.screen.galaxy.ai.ui.activity;

import android.os.AsyncTask;

import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.dialog.ChooserSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.NewTagDialog;
import com.vungle.ads.BaseFullscreenAd$play$2$$ExternalSyntheticLambda4;

/**
 * Two untyped fields whose meaning depends on the method. execute needs an Uploader and a
 * transport context, while onSelect needs a SettingDataActivity and a TextData. Any other pairing
 * fails with ClassCastException.
 */
public final class SettingDataSelectListener implements SynchronizationGuard.CriticalSection, ChooserSheet.OnSelectListener {
    public final Object first;
    public final Object second;

    public SettingDataSelectListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object execute() {
        return Boolean.valueOf(((Uploader) this.first).eventStore.hasPendingEventsFor((AutoValue_TransportContext) this.second));
    }

    @Override
    public void onSelect(int i) {
        SettingDataActivity settingDataActivity = (SettingDataActivity) this.first;
        TextData textData = (TextData) this.second;
        // 10 opens the edit dialog for the item; 11 hands the item and activity to a background
        // task; any other value does nothing.
        if (i == 10) {
            NewTagDialog newTagDialog = new NewTagDialog(settingDataActivity, textData, settingDataActivity.type, saved -> {
                // Replace the edited item in place
                int index = -1;
                for (int j = 0; j < settingDataActivity.data.size(); j++) {
                    if (((TextData) settingDataActivity.data.get(j)).getId() == saved.getId()) {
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
        } else if (i == 11) {
            AsyncTask.execute(new BaseFullscreenAd$play$2$$ExternalSyntheticLambda4(1, textData, settingDataActivity));
        }
    }
}
