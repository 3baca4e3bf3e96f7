/*
 * Pairs a single Chat with the OutBubbleViewHolder it was built for, and both fields are final.
 * Clicks act on that pair only, so each bind to a different chat needs a new listener. Repeated
 * clicks leave the same state as the first one.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.view.View;

import com.landelio.screen.galaxy.ai.models.Chat;

/**
 * Expands a clipped user message on click. It marks the chat as expanded and updates the holder's
 * views at once.
 */
public final class MoreExpandClickListener implements View.OnClickListener {
    public final Chat chat;
    public final ChatAdapter.OutBubbleViewHolder holder;

    public MoreExpandClickListener(Chat chat, ChatAdapter.OutBubbleViewHolder outBubbleViewHolder) {
        this.chat = chat;
        this.holder = outBubbleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // onBindViewHolder reads this flag, so the message stays expanded after the holder is
        // rebound or recycled.
        this.chat.setExpanded(true);
        this.holder.more.setVisibility(View.GONE);
        // MAX_VALUE removes the clipping, so the whole text is shown.
        this.holder.message.setMaxLines(Integer.MAX_VALUE);
    }
}
