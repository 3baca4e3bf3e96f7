/*
 * Lists past discussions, one Chat per row, with a date header and the chat content as the body. A
 * tap opens ChatActivity for that chat and its discussion id, counting a visit when the host is
 * MainActivity. A long press opens a DiscussionSheet whose choice is handled by a
 * DiscussionChatHandler for that listener and chat. Both listeners are attached once per holder
 * and look up the Chat by adapter position when the event happens, so they follow inserts and
 * removals.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.DiscussionSheet;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionChatHandler;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DiscussionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public final ArrayList data;
  /**
   * The tap path reads its fragment without a null check, so this must be set before rows can be
   * tapped. The long-press path simply skips the sheet while it is null.
   */
  public OnSelectListener onSelectListener;

  public final class MyViewHolder extends RecyclerView.ViewHolder {
    public final TextView body;
    public final View container;
    public final TextView header;

    public MyViewHolder(View view) {
      super(view);
      this.container = view.findViewById(R.id.container);
      this.header = (TextView) view.findViewById(R.id.header);
      this.body = (TextView) view.findViewById(R.id.body);
      this.container.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          int adapterPosition = MyViewHolder.this.getAdapterPosition();
          if (adapterPosition != RecyclerView.NO_POSITION) {
            DiscussionAdapter myAdapter = DiscussionAdapter.this;
            OnSelectListener listener = myAdapter.onSelectListener;
            Fragment fragment = listener.fragment;
            // requireActivity throws if the fragment is not attached to an activity.
            if (fragment.requireActivity() instanceof MainActivity) {
              ((MainActivity) fragment.requireActivity()).featureVisitCount++;
            }
            Chat chat = (Chat) myAdapter.data.get(adapterPosition);
            Intent intent = new Intent(myAdapter.context, ChatActivity.class);
            // ChatActivity receives the whole Chat under DATA and its discussion id separately
            // under DISC.
            intent.putExtra("DATA", chat);
            intent.putExtra("DISC", chat.getDiscId());
            myAdapter.context.startActivity(intent);
          }
        }
      });
      this.container.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
          int adapterPosition = MyViewHolder.this.getAdapterPosition();
          if (adapterPosition != RecyclerView.NO_POSITION) {
            DiscussionAdapter myAdapter = DiscussionAdapter.this;
            Chat chat = (Chat) myAdapter.data.get(adapterPosition);
            OnSelectListener listener = myAdapter.onSelectListener;
            if (listener != null) {
              DiscussionChatHandler sheetListener = new DiscussionChatHandler(listener, chat);
              DiscussionSheet discussionSheet = new DiscussionSheet(0);
              discussionSheet.action = -1;
              discussionSheet.onSelectListener = sheetListener;
              Fragment fragment = listener.fragment;
              // Using the child fragment manager ties the sheet to the discussion fragment rather
              // than to the activity.
              discussionSheet.show(fragment.getChildFragmentManager(), discussionSheet.getTag());
            }
          }
          // Consumes the press, so the click does not also open ChatActivity under the sheet.
          return true;
        }
      });
    }
  }

  /**
   * The list's listener, made by the fragment that shows the list, which it gives to the adapter
   * and to the delete sheet.
   */
  public abstract static class OnSelectListener {
    public final DiscussionFragment fragment;

    public OnSelectListener(DiscussionFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Declared for subclasses; the adapter itself calls neither method.
     */
    public abstract void onSelectChat(int position);

    public abstract void onDeleteChat(int position);
  }

  public DiscussionAdapter(Context context, ArrayList data) {
    this.context = context;
    this.data = data;
  }

  @Override
  public final int getItemCount() {
    return this.data.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
    MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
    Chat chat = (Chat) this.data.get(i);
    String str;
    TextView textView = myViewHolder.header;
    // The timestamp is read as epoch milliseconds, the unit Date expects.
    long timestamp = chat.getTimestamp();
    Date date = new Date(timestamp);
    // Chats from today show only the time, such as 14:05, and older ones fall through to the day
    // comparison below.
    if (DateUtils.isToday(date.getTime())) {
      str = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    } else {
      Calendar calendar = Calendar.getInstance();
      // Stepping the calendar back one day and comparing yyyyMMdd strings matches any time on
      // yesterday's calendar day in the default time zone, whatever the hour. For example, a chat
      // from 23:59 yesterday still reads as yesterday when it is now 00:01.
      calendar.add(Calendar.DAY_OF_YEAR, -1);
      Date time = calendar.getTime();
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      if (simpleDateFormat.format(date).equals(simpleDateFormat.format(time))) {
        str = this.context.getString(R.string.yesterday);
      } else {
        // Anything older, or dated in the future beyond today, gets the full day/month/year form.
        str = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
      }
    }
    textView.setText(str);
    myViewHolder.body.setText(chat.getContent() + "       ");
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_disc, viewGroup, false));
  }
}
