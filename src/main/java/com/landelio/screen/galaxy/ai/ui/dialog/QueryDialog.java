/*
 * Asks for a text query and, on save, crops the image shown in the owning ImageProcessActivity,
 * writes the crop to a file and passes file and query to that activity's process method. The
 * activity field must be assigned after construction; if it is left null, saving with a non-empty
 * query just closes the dialog.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.DialogQueryBinding;
import com.landelio.screen.galaxy.ai.ui.activity.ImageProcessActivity;
import com.landelio.screen.galaxy.ai.utils.FileUtils;

import java.io.File;
import java.util.Objects;

public final class QueryDialog extends Dialog {
    // Activity whose cropped image is processed with the entered query
    public ImageProcessActivity activity;
    public DialogQueryBinding b;

    public QueryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        b = DialogQueryBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        b.et.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Deferred to the view's queue so focus and the keyboard are requested after the dialog's
        // layout is attached, not during onCreate.
        b.et.post(() -> {
            b.et.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(b.et, InputMethodManager.SHOW_IMPLICIT);
        });

        b.save.setOnClickListener(v -> {
            String query = b.et.getText().toString().trim();
            // An empty or whitespace-only query leaves the dialog open and does nothing.
            if (query.isEmpty()) {
                return;
            }

            if (activity != null) {
                // Reads the crop view directly through the activity's binding. A null file from
                // FileUtils is reported with a toast instead of being processed.
                File file = FileUtils.bitmapToFile(activity, activity.b.cropImageView.crop());
                if (file != null) {
                    activity.process(file, query);
                } else {
                    Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after both the success path and the toast path.
            dismiss();
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
