/*
 * Handles a like or dislike picked for one answer: it thanks the user with a toast, sends a bad
 * report for dislikes, and then hands the chat and the choice to background work.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Receives the feedback chosen in the ChatSheet for an AI answer; negative feedback is reported.
public final class ChatFeedbackListener {
    public final ChatAdapter adapter;
    public final Chat chat;

    public ChatFeedbackListener(ChatAdapter adapter, Chat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    public final void onSelect(Boolean liked) {
        ChatActivity context = adapter.context;
        Toast.makeText(context, R.string.thank_fyf, Toast.LENGTH_SHORT).show();
        // liked is unboxed here, so it must not be null. Only a dislike with a live activity sends
        // a report.
        if (!liked && context != null) {
            String content = chat.getContent();
            // The report callbacks are empty, so both success and failure are ignored.
            NService.getInstance().getAPIServices().report(content, "bad").enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable th) {
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }
            });
        }
        // This runs for likes and dislikes alike, off the main thread.
        AsyncTask.execute(new SharedRunnable(18, chat, liked));
    }
}
