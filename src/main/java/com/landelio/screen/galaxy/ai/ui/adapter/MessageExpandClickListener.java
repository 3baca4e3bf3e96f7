/*
 * Holds one Chat and one ChatAdapter.OutBubbleViewHolder, both fixed at construction, so a holder
 * rebound to a different chat needs a new instance. A click after the message is already expanded
 * changes nothing further.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.view.View;

import com.landelio.screen.galaxy.ai.models.Chat;

/**
 * Same behaviour as MoreExpandClickListener. It marks the chat expanded, then shows the full text and
 * hides "more".
 */
public final class MessageExpandClickListener implements View.OnClickListener {
    public final Chat chat;
    public final ChatAdapter.OutBubbleViewHolder holder;

    public MessageExpandClickListener(Chat chat, ChatAdapter.OutBubbleViewHolder outBubbleViewHolder) {
        this.chat = chat;
        this.holder = outBubbleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // onBindViewHolder reads this flag, so a later rebind keeps the message at full length.
        this.chat.setExpanded(true);
        this.holder.more.setVisibility(View.GONE);
        // Integer.MAX_VALUE lifts the line limit so every line of the message shows.
        this.holder.message.setMaxLines(Integer.MAX_VALUE);
    }
}
