/*
 * Runnable that sends an explicit SHOW_RECEIVER broadcast to AssistantReceiver, carrying the
 * confirmed flag as the CONFIRMED extra; AssistantReceiver.reset posts it to the main looper.
 */
package com.landelio.screen.galaxy.ai.service;

import android.content.Intent;

import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;

public final class SendShowReceiverTask implements Runnable {
    public final MyAccessibilityService service;
    public final boolean confirmed;

    public SendShowReceiverTask(MyAccessibilityService service, boolean confirmed) {
        this.service = service;
        this.confirmed = confirmed;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.service, AssistantReceiver.class);
        intent.setAction("com.landelio.screen.galaxy.ai.SHOW_RECEIVER");
        intent.putExtra("CONFIRMED", this.confirmed);
        this.service.sendBroadcast(intent);
    }
}
