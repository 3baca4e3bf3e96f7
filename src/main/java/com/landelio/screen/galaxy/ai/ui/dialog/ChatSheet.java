/*
 * Shows a bottom sheet of actions for one chat answer, opened fully expanded. The caller sets data
 * and onSelectListener on the public fields before showing it, and the view builder wires four
 * buttons that each end by dismissing the sheet. Rating goes out through the listener, while copy
 * and share read the answer's text from data themselves.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.SheetChatResponseBinding;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.adapter.ChatFeedbackListener;

/**
 * Bottom sheet for one AI answer (data): good or bad goes to the feedback listener, copy puts the
 * answer on the clipboard, share sends it to another app.
 */
public class ChatSheet extends BottomSheetDialogFragment {

    /**
     * Set by the caller before the sheet is shown. It may stay null, and then the good and bad
     * buttons only close the sheet.
     */
    public ChatFeedbackListener onSelectListener;
    /**
     * Must be set before copy or share is pressed, since both read its content directly.
     */
    public Chat data;

    public ChatSheet() {
    }

    public ChatSheet(int i) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here in onCreate, before onCreateDialog builds the dialog, because the
        // theme is read when the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's frame exists only once the dialog is shown, so its behaviour is changed in
        // the show listener and not earlier.
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout sheet = ((BottomSheetDialog) dialog1)
                    .findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                // Expanding at once, together with skipping the collapsed state and allowing
                // hiding, makes a downward drag close the sheet instead of stopping at a peek
                // height.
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
        // Inflated without a parent, because the dialog attaches the returned root itself.
        SheetChatResponseBinding b = SheetChatResponseBinding.inflate(inflater);
        b.good.setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onSelect(true);
            dismiss();
        });
        b.bad.setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onSelect(false);
            dismiss();
        });
        b.copy.setOnClickListener(v -> {
            // The clip label is fixed, and the plain text is the answer's content. A toast then
            // confirms the copy before the sheet closes.
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("label", data.getContent()));
            Toast.makeText(requireContext(), R.string.ctc, Toast.LENGTH_SHORT).show();
            dismiss();
        });
        b.share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, data.getContent());
            // A null chooser title lets the system show its default title.
            startActivity(Intent.createChooser(intent, null));
            dismiss();
        });
        return b.getRoot();
    }
}
