/*
 * Immutable pair that ties a discussion-list selection listener to the chat it refers to; both
 * fields are public and final, fixed at construction.
 */
package com.landelio.screen.galaxy.ai.ui.fragment;

import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.adapter.DiscussionAdapter;

public final class DiscussionChatHandler {
    public final DiscussionAdapter.OnSelectListener listener;
    public final Chat chat;

    public DiscussionChatHandler(DiscussionAdapter.OnSelectListener listener, Chat chat) {
        this.listener = listener;
        this.chat = chat;
    }
}
