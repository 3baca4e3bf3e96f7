/*
 * run() switches on taskId and performs one of several unrelated jobs. Each job casts target and
 * argument to the types it expects, so a mismatched pair fails with ClassCastException only when
 * the task runs. Some jobs touch views or start activities, while others query Room. Case 19 runs
 * its query on the calling thread and posts its view updates to the main looper, so it can run on
 * a background thread.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.View;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementFieldWrapper;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.CheckAccessibilityServiceRunnable;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ScanActivity;
import com.landelio.screen.galaxy.ai.ui.activity.StartActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.ChatAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.MoreExpandClickListener;
import com.landelio.screen.galaxy.ai.ui.adapter.MessageExpandClickListener;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;

import java.util.List;

/**
 * One Runnable for small tasks of several screens and the accessibility service: taskId picks the
 * task, target is the object it works on and argument is what it is given.
 */
public final class SharedRunnable implements Runnable {
    /**
     * Picks the branch in run. Values other than 11 and 14 to 21 match no case and do nothing.
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    public SharedRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * This form stores runnable as target and owner as argument.
     */
    public SharedRunnable(Object owner, Runnable runnable, int taskId) {
        this.taskId = taskId;
        this.argument = owner;
        this.target = runnable;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 11:
                // Task 11: the accessibility service opens MultipleSelectActivity with the found
                // fields, wrapped in ElementFieldWrapper, under the key "DATA".
                MyAccessibilityService myAccessibilityService = (MyAccessibilityService) this.target;
                List fields = (List) this.argument;
                Intent intent = new Intent(myAccessibilityService.getApplication(), MultipleSelectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // NEW_TASK is needed because a service is not an activity context. The other flags
                // skip the transition, open the screen as its own document and keep it out of
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("DATA", new ElementFieldWrapper(fields));
                myAccessibilityService.startActivity(intent);
                return;
            case 14:
                MainActivity mainActivity = (MainActivity) this.target;
                Intent broadcast = (Intent) this.argument;
                // Only the BROADCAST_PERMISSION action does anything, and the intent must carry an
                // action. Any other action returns without effect.
                if (broadcast.getAction().equals("BROADCAST_PERMISSION")) {
                    // The static flag is raised before the check starts. The new handler and
                    // runnable replace whatever the activity's fields held before.
                    MainActivity.configuring = true;
                    // The no-argument Handler binds to the current thread's looper, so this branch
                    // must run on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    mainActivity.handler = handler;
                    mainActivity.checkAccessibilityServiceRunnable = new CheckAccessibilityServiceRunnable(mainActivity);
                    handler.post(mainActivity.checkAccessibilityServiceRunnable);
                    return;
                }
                return;
            case 15:
                ScanActivity scanActivity = (ScanActivity) this.target;
                String text = (String) this.argument;
                // Task 15 ends a scan: it closes the progress dialog, returns the trimmed text
                // under "DATA" with RESULT_OK and finishes the activity.
                scanActivity.progressDialog.dismiss();
                Intent result = new Intent();
                result.putExtra("DATA", text.trim());
                scanActivity.setResult(Activity.RESULT_OK, result);
                scanActivity.finish();
                return;
            case 16:
                StartActivity startActivity = (StartActivity) this.target;
                String key = (String) this.argument;
                // Task 16 passes the key to StartActivity.checkKey on whatever thread runs this
                // task.
                startActivity.checkKey(key);
                return;
            case 17:
                ChatAdapter.OutBubbleViewHolder holder = (ChatAdapter.OutBubbleViewHolder) this.target;
                Chat chat = (Chat) this.argument;
                // Task 17: getLayout is null before the TextView's first layout. That case counts
                // as not cut and falls through to hiding the more control.
                Layout layout = holder.message.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    // An ellipsis on the last shown line means the text was cut. For example, with
                    // 3 lines shown and longer text, lineCount is 3 and line index 2 has a nonzero
                    // ellipsis count.
                    if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                        holder.more.setVisibility(View.VISIBLE);
                        holder.more.setOnClickListener(new MoreExpandClickListener(chat, holder));
                        holder.message.setOnClickListener(new MessageExpandClickListener(chat, holder));
                        return;
                    }
                }
                // Listeners are cleared as well as the visibility, because a recycled holder may
                // still carry listeners bound to an earlier chat.
                holder.more.setVisibility(View.GONE);
                holder.more.setOnClickListener(null);
                holder.message.setOnClickListener(null);
                return;
            case 18:
                Chat ratedChat = (Chat) this.target;
                // Task 18: argument must be a Boolean, and unboxing a null throws. The Room update
                // runs on the calling thread, which Room rejects on the main thread unless
                // main-thread queries are allowed.
                ratedChat.setApproved((Boolean) this.argument);
                MyApp.database.chatDao().update(ratedChat);
                return;
            case 19:
                ViewChooser viewChooser = (ViewChooser) this.target;
                DataType dataType = (DataType) this.argument;
                // Task 19 appends the stored entries of the given type to the list the chooser
                // already holds.
                viewChooser.data.addAll(MyApp.database.masterDao().getAll(dataType));
                if (!viewChooser.data.isEmpty()) {
                    // When there is at least one entry, the first becomes both the adapter's
                    // selected text and the chooser's value, set on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        viewChooser.adapter.selected = ((TextData) viewChooser.data.get(0)).getContent();
                        viewChooser.setValue((TextData) viewChooser.data.get(0));
                    });
                }
                // A trailing null is always added after the stored entries, even when none were
                // found, so the adapter's last item is always null.
                viewChooser.data.add(null);
                // Both posts go to the same looper in order, so the selection is set before the
                // adapter refreshes.
                new Handler(Looper.getMainLooper()).post(() -> viewChooser.adapter.notifyDataSetChanged());
                return;
            case 20:
                StartupDialog startupDialog = (StartupDialog) this.target;
                View view = (View) this.argument;
                // Task 20: only the top padding is set, equal to the status-bar height, so the
                // content starts below the bar. The other sides are zero.
                view.setPadding(0, Utils.getStatusBarHeight(startupDialog), 0, 0);
                return;
            case 21:
                WindowWidget windowWidget = (WindowWidget) this.target;
                List list2 = (List) this.argument;
                windowWidget.getClass();
                // Task 21 acts only on an empty list. It resets the session: a new id from
                // UUIDUtils.genKey, premium false, sku null, mustVerify false. It then opens
                // StartActivity with ACTION set to true. A non-empty list does nothing.
                if (list2.isEmpty()) {
                    Context context = windowWidget.context;
                    Data.getSession(context).setId(UUIDUtils.genKey(context));
                    Data.getSession(context).setPremium(false);
                    Data.getSession(context).setSku(null);
                    Data.getSession(context).setMustVerify(false);
                    // Saved before the activity is started, so the reset is stored before the next
                    // screen opens.
                    Data.save(context);
                    Intent intent4 = new Intent(context, StartActivity.class);
                    intent4.addFlags(65536);
                    intent4.addFlags(268435456);
                    intent4.addFlags(524288);
                    intent4.addFlags(8388608);
                    intent4.putExtra("ACTION", true);
                    context.startActivity(intent4);
                    return;
                }
                return;
        }
    }
}
