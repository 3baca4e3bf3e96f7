/*
 * Shows a bottom sheet offering to delete one discussion, and carries out the deletion itself when
 * it closes. The handler in onSelectListener supplies the chat, and its adapter listener supplies
 * the owning DiscussionFragment. If the sheet closes with action 11, the chat leaves the
 * fragment's list, the adapter is refreshed and the stored deletion is queued off the main thread.
 * The sheet opens fully expanded and skips the collapsed state.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionFragment;
import com.landelio.screen.galaxy.ai.ui.adapter.DiscussionAdapter;
import com.landelio.screen.galaxy.ai.ui.fragment.DeleteDiscussionRunnable;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionChatHandler;

public class DiscussionSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Its chat is the chat the sheet acts on. When this is null, dismissal does nothing beyond
     * closing.
     */
    public DiscussionChatHandler onSelectListener;
    public int action;

    public DiscussionSheet() {
        // -1 marks no choice; swiping, back and the dismiss button leave it there, and onDismiss
        // then only closes the sheet.
        action = -1;
    }

    /**
     * Leaves action at 0, which onDismiss also treats as no choice, since only 11 deletes.
     */
    public DiscussionSheet(int i) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout sheet = ((BottomSheetDialog) dialog1)
                    .findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                // Applied in the show listener, when the bottom sheet container can be found;
                // hideable plus skip-collapsed lets one downward swipe close it.
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(sheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(sheet).setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_discussion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.delete).setOnClickListener(v -> {
            // Only records the choice; the deletion itself happens in onDismiss.
            action = 11;
            dismiss();
        });

        view.findViewById(R.id.dismiss).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (onSelectListener != null) {
            DiscussionAdapter.OnSelectListener callback = onSelectListener.listener;
            // Delete chosen: drop the chat from the list and hand its id to the fragment's background task
            if (action == 11) {
                DiscussionFragment fragment = callback.fragment;
                Chat chat = onSelectListener.chat;
                // The id is read before the chat leaves the list; the list change and refresh run
                // on the main thread, so the row disappears without waiting for the background
                // task.
                long discId = chat.getDiscId();
                fragment.discussions.remove(chat);
                fragment.discussionAdapter.notifyDataSetChanged();
                // AsyncTask.execute queues the runnable on AsyncTask's shared serial executor, so
                // deletions run one at a time in the order they were queued.
                AsyncTask.execute(new DeleteDiscussionRunnable(fragment, discId));
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
