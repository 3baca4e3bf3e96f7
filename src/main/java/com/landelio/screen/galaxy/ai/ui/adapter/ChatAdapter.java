/*
 * Shows a chat conversation in a RecyclerView, turning each Chat in data into one of two bubble
 * rows: items whose isFormUser is true use the user layout, and all others use the answer layout.
 * getItemViewType picks type 2 or 5, onCreateViewHolder inflates by that type, and
 * onBindViewHolder fills the holder according to its class. The owning ChatActivity must set data
 * and context before the list asks for items, since counting and inflating both read them.
 * Long-pressing an answer with a non-zero id opens a ChatSheet, and the choice made there goes to
 * a ChatFeedbackListener.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.ChatSheet;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;

import java.util.ArrayList;

public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Raw list whose elements are cast to Chat on every read, so a non-Chat element fails with a
   * ClassCastException.
   */
  public ArrayList data;
  public ChatActivity context;

  @Override
  public final int getItemCount() {
    return data.size();
  }

  @Override
  public final int getItemViewType(int i) {
    // Type 2 marks the user's own message, and onCreateViewHolder treats any type other than 2 as
    // an answer.
    return ((Chat) data.get(i)).isFormUser() ? 2 : 5;
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
    if (holder instanceof OutBubbleViewHolder) {
      OutBubbleViewHolder outBubbleViewHolder = (OutBubbleViewHolder) holder;
      final Chat chat = (Chat) data.get(i);
      outBubbleViewHolder.message.setText(chat.getContent());
      // Row 0 is always shown in full. Other user messages start clipped to four lines, with the
      // more label visible, until their Chat reports expanded.
      if (chat.isExpanded() || i == 0) {
        outBubbleViewHolder.more.setVisibility(View.GONE);
        outBubbleViewHolder.message.setMaxLines(Integer.MAX_VALUE);
      } else {
        outBubbleViewHolder.more.setVisibility(View.VISIBLE);
        outBubbleViewHolder.message.setMaxLines(4);
      }
      // The runnable is queued on the message view's thread, so it runs after this bind returns,
      // with the holder and chat it was given.
      outBubbleViewHolder.message.post(new SharedRunnable(17, outBubbleViewHolder, chat));
      return;
    }
    if (holder instanceof InBubbleViewHolder) {
      final InBubbleViewHolder inBubbleViewHolder = (InBubbleViewHolder) holder;
      final Chat chat = (Chat) data.get(i);
      // A null content means the answer is still pending, so the loading view takes the place of
      // the text.
      if (chat.getContent() != null) {
        inBubbleViewHolder.message.setVisibility(View.VISIBLE);
        inBubbleViewHolder.loading.setVisibility(View.GONE);
        inBubbleViewHolder.message.setText(chat.getContent());
        inBubbleViewHolder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.foreground2));
      } else {
        inBubbleViewHolder.loading.setVisibility(View.VISIBLE);
        inBubbleViewHolder.message.setVisibility(View.GONE);
        inBubbleViewHolder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.foreground2));
      }
      inBubbleViewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
          ChatAdapter chatAdapter = ChatAdapter.this;
          // An id of 0 opens nothing, yet the press is still consumed, because both paths return
          // true.
          if (chat.getId() != 0L) {
            final ChatSheet chatSheet = new ChatSheet(0);
            chatSheet.onSelectListener = new ChatFeedbackListener(chatAdapter, chat);
            chatSheet.data = chat;
            ChatActivity chatActivity = chatAdapter.context;
            chatSheet.show(chatActivity.getSupportFragmentManager(), chatSheet.getTag());
            return true;
          }
          return true;
        }
      });
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    ChatActivity chatActivity = this.context;
    return i == 2 ? new OutBubbleViewHolder(LayoutInflater.from(chatActivity).inflate(R.layout.item_chat_user, viewGroup, false)) : new InBubbleViewHolder(LayoutInflater.from(chatActivity).inflate(R.layout.item_chat_ai, viewGroup, false));
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView message;

    public MyViewHolder(View view) {
      super(view);
      this.message = (TextView) view.findViewById(R.id.text);
      this.container = view.findViewById(R.id.container);
    }
  }

  public static final class InBubbleViewHolder extends MyViewHolder {
    public final View loading;
    public final View h;

    public InBubbleViewHolder(View view) {
      super(view);
      this.loading = view.findViewById(R.id.loading);
      this.h = view.findViewById(R.id.h);
    }
  }

  public static final class OutBubbleViewHolder extends MyViewHolder {
    public final TextView more;

    public OutBubbleViewHolder(View view) {
      super(view);
      this.more = (TextView) view.findViewById(R.id.more);
    }
  }
}
