/*
 * Enumerates three option kinds, each carrying the string resource id that getTitle returns.
 */
package com.landelio.screen.galaxy.ai.models;

import com.landelio.screen.galaxy.ai.R;

public enum DataType {
    LANGUAGE(R.string.target_language),
    TONE(R.string.tone),
    REPLY(R.string.reply_size);

    private int title;

    DataType(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
