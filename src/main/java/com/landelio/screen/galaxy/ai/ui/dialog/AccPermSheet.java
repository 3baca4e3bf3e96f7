/*
 * Bottom sheet that explains the accessibility permission with an image and offers a button that
 * opens the system accessibility settings. onCreate applies the theme, onCreateDialog forces the
 * sheet fully expanded when it is shown, and onViewCreated loads the image and wires the clicks.
 * The button calls PhUtils.ignoreNextAppStart before each launch attempt and sets
 * MainActivity.configuring only after the first launch succeeds. If that launch fails, it falls
 * back to the plain settings screen. The sheet is dismissed either way.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.utils.PhUtils;

public class AccPermSheet extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs on each show; the sheet container is looked up then and skipped if absent.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog shownDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = shownDialog.findViewById(com.landelio.screen.galaxy.ai.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Skipping the collapsed state makes a downward drag hide the sheet rather than
                // stopping partway, and a peek height equal to the screen height makes any
                // collapsed state full height.
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels); // Set peek height to screen height
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED); // Ensure it starts expanded
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_acc_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView img2 = view.findViewById(R.id.img2);
        Glide
                .with(this)
                .load(R.drawable.access_tut_2)
                .into(img2);

        // setOnClickListener makes a view clickable even with a null listener, so taps on this
        // view are consumed and do not reach a click handler behind it, such as root's.
        view.findViewById(R.id.r).setOnClickListener(null);

        // Taps on the root area or the close button both dismiss the sheet.
        view.findViewById(R.id.root).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn).setOnClickListener(v -> {
            try {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                // The flattened component name of MyAccessibilityService is passed both as a
                // direct extra and inside a bundle under the settings argument keys.
                final String showArgs = new ComponentName(getContext().getPackageName(), MyAccessibilityService.class.getName()).flattenToString();
                bundle.putString(":settings:fragment_args_key", showArgs);
                intent.putExtra(":settings:fragment_args_key", showArgs);
                intent.putExtra(":settings:show_fragment_args", bundle);

                PhUtils.ignoreNextAppStart();
                getContext().startActivity(intent);
                // Set only when the first launch does not throw; the fallback path leaves it
                // unchanged.
                MainActivity.configuring = true;
            } catch (Exception e) {
                try {
                    PhUtils.ignoreNextAppStart();
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                }
            }
            // Dismisses whether or not any settings screen opened.
            dismiss();
        });
    }
}
