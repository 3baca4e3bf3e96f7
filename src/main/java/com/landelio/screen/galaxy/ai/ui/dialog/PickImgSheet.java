/*
 * Presents a fully expanded bottom sheet offering camera, gallery or dismiss, and reports the
 * choice through onSelectListener when the sheet closes. Each button records an action code and
 * dismisses. onDismiss then delivers that code, so the listener fires once per close whatever
 * closed the sheet, with -1 meaning no choice after the no-argument constructor.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.screen.galaxy.ai.R;

public class PickImgSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * 10 for camera and 11 for gallery. It starts at -1 after the no-argument constructor, while
     * the int constructor leaves the field's default of 0.
     */
    public int action;
    public static interface OnSelectListener {
        void onSelect(int action);
    }
    public OnSelectListener onSelectListener;
    public PickImgSheet() {
        action = -1;
    }

    public PickImgSheet(int i) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_image_selector, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Looked up once the dialog is shown so the sheet's view can be found. skipCollapsed
        // together with hideable makes a downward drag close the sheet instead of stopping at a
        // peek height.
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.landelio.screen.galaxy.ai.R.id.design_bottom_sheet);
           if (bottomSheet != null) {
               BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
               BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
               BottomSheetBehavior.from(bottomSheet).setHideable(true);
           }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.camera).setOnClickListener(v -> {
            action = 10;
            dismiss();
        });
        view.findViewById(R.id.gallery).setOnClickListener(v -> {
            action = 11;
            dismiss();
        });
        // Leaves action unchanged, so the listener receives whatever value was set before, -1 by
        // default.
        view.findViewById(R.id.dismiss).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onClick(@NonNull View view) {
        view.setSelected(!view.isSelected());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs before the superclass dismissal, and covers swipe and outside-touch closes as well
        // as the buttons.
        if (onSelectListener != null) {
            onSelectListener.onSelect(action);
        }
        super.onDismiss(dialog);
    }
}
