/*
 * Shows a bottom sheet with recover, delete and dismiss buttons and reports the choice through one
 * callback fired on dismissal. Each button only stores a code in action and calls dismiss();
 * onDismiss then passes that code to onSelectListener, which must be set before the sheet closes.
 * The sheet opens fully expanded.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

public class ChooserSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public OnSelectListener onSelectListener;
    public int action;

    public ChooserSheet() {
        // -1 is what the listener receives when the sheet closes without a choice, such as a swipe
        // down, a back press or the dismiss button.
        action = -1;
    }

    /**
     * This constructor leaves action at Java's default of 0, so a close without a choice reports 0
     * instead of -1.
     */
    public ChooserSheet(int i) {}

    public interface OnSelectListener {
        void onSelect(int action);
    }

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
                // Done in the show listener, when the sheet container can be looked up; hideable
                // plus skip-collapsed lets one downward swipe close it.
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
        return inflater.inflate(R.layout.sheet_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.recover).setOnClickListener(v -> {
            // 10 for recover and 11 for delete; the code reaches the listener only when dismiss()
            // leads to onDismiss.
            action = 10;
            dismiss();
        });

        view.findViewById(R.id.delete).setOnClickListener(v -> {
            action = 11;
            dismiss();
        });

        view.findViewById(R.id.dismiss).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (onSelectListener != null) {
            // Runs on every way of closing, so the listener must treat -1 (or 0) as no choice.
            onSelectListener.onSelect(action);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
