/*
 * Shows a full-height bottom sheet that takes the user through granting the overlay permission and
 * then accessibility access. Its one button opens the overlay settings screen while drawing over
 * other apps is not allowed, and the accessibility settings screen after that. Each resume
 * re-reads both permissions, marks the icon of each granted one as selected, and dismisses the
 * sheet once both are granted.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.utils.Utils;

public class RequestPermSheet extends BottomSheetDialogFragment {
    public ImageView overlayIcon;
    public ImageView accessibilityIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has an effect only before the dialog is created, so it is called here rather
        // than in onCreateDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's container view exists only once the dialog is shown, so its behavior is set
        // up in the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog shownDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheetInternal = shownDialog.findViewById(com.landelio.screen.galaxy.ai.R.id.design_bottom_sheet);
            if (bottomSheetInternal != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetInternal);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
                // A peek height equal to the screen height, together with skipCollapsed, makes the
                // sheet open fully and hide when dragged down instead of stopping half open; the
                // state is set to expanded again after these changes.
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_perm, container, false);
    }

    @Override
    public void onResume() {
        System.out.println("3");
        System.out.println("" + Settings.canDrawOverlays(getContext()));
        // The state is read 1 s after each resume, so it refreshes when the user comes back from a
        // settings screen. overlayIcon and accessibilityIcon are set in onViewCreated, which runs
        // before onResume.
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    overlayIcon.setSelected(Settings.canDrawOverlays(getContext()));
                    accessibilityIcon.setSelected(Utils.accessibilityPermissionEnabled(getContext()));
                    // Dismisses only when both permissions are granted; with one missing, the
                    // sheet stays and that icon stays unselected.
                    if (overlayIcon.isSelected() && accessibilityIcon.isSelected()) {
                        dismiss();
                    }
                });
            }
        }, 1000);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btn = view.findViewById(R.id.btn);
        overlayIcon = view.findViewById(R.id.overlay_icon);
        accessibilityIcon = view.findViewById(R.id.accessibility_icon);
        btn.setOnClickListener(v -> {
            // Overlay comes first: the accessibility settings are offered only once drawing over
            // other apps is allowed.
            if (!Settings.canDrawOverlays(getContext())) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(myIntent);
            } else {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(intent);
            }
        });
    }
}
