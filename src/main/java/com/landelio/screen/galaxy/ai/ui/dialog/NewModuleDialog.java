/*
 * Shows a title-less dialog with a name field and a query field, used either to build a new module
 * or to rename and re-query an existing one. Typing in either field re-runs a check that enables
 * the save button only when both trimmed texts are non-empty. Saving first requires an active
 * purchase, then rejects a name already held by another stored module, then creates or changes the
 * module and passes it to the listener before closing. A null module means create mode; otherwise
 * the fields are prefilled and the button text switches to update.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.databinding.DialogEditModuleBinding;
import com.landelio.screen.galaxy.ai.utils.PhUtils;

import java.util.Objects;

/**
 * Creates a new module, or edits `module` when one is given, and hands the result to the listener.
 */
public final class NewModuleDialog extends Dialog {
    /**
     * Called on every successful save without a null check, so a listener must be supplied.
     */
    public final NewModuleDialog.OnSavedListener onSavedListener;
    /**
     * Null in create mode; in edit mode this same object is changed in place by setName and
     * setQuery, so the caller's reference already holds the new values when onSave runs.
     */
    public com.landelio.screen.galaxy.ai.models.Module module;
    public DialogEditModuleBinding b;

    public interface OnSavedListener {
        void onSave(com.landelio.screen.galaxy.ai.models.Module module);
    }

    public NewModuleDialog(Context context, com.landelio.screen.galaxy.ai.models.Module module, NewModuleDialog.OnSavedListener onSavedListener) {
        super(context);
        this.module = module;
        this.onSavedListener = onSavedListener;
        // The owner activity is only set here, so with a non-Activity context the premium offering
        // in the save handler receives null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        b = DialogEditModuleBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Checked once at creation, while the save handler checks the purchase again on each tap.
        if (PhUtils.hasActivePurchase()) {
            b.premInfo.setVisibility(View.GONE);
        }

        b.et.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Posted so focus and the keyboard request run once the view is attached rather than
        // during onCreate.
        b.et.post(() -> {
            b.et.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(b.et, InputMethodManager.SHOW_IMPLICIT);
        });

        b.cancel.setOnClickListener(v -> dismiss());
        b.save.setOnClickListener(v -> {
            if (!PhUtils.hasActivePurchase()) {
                PhUtils.showPremiumOffering(getOwnerActivity(), "new_module_dialog");
                return;
            }

            String name = b.et.getText().toString().trim();
            String query = b.query.getText().toString().trim();

            if (name.isEmpty() || query.isEmpty()) {
                return;
            }

            String old = null;
            if (module != null) {
                old = module.getName();
            }
            // The duplicate check is case-insensitive and stops at the first match, which passes
            // only when it equals the module's current name. Renaming "Cats" to "cats" passes. In
            // create mode old is null, so any match shows the error.
            for (com.landelio.screen.galaxy.ai.models.Module m : Data.getList(getContext())) {
                if (m.getName().equalsIgnoreCase(name)) {
                    if (!name.equalsIgnoreCase(old)) {
                        b.error.setVisibility(View.VISIBLE);
                        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                        // fillAfter keeps the shake's final transform applied until the name
                        // watcher clears the animation.
                        shake.setFillAfter(true);
                        b.error.startAnimation(shake);
                        return;
                    }
                    break;
                }
            }
            if (module == null) {
                module = new com.landelio.screen.galaxy.ai.models.Module(name, query);
            } else {
                module.setName(name);
                module.setQuery(query);
            }
            onSavedListener.onSave(module);
            dismiss();
        });

        // Disabled until a watcher sees both fields non-empty. The watchers are registered before
        // the edit-mode prefill below, so appending the existing values re-enables the button and
        // fills the counters.
        b.save.setEnabled(false);
        b.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = !b.et.getText().toString().trim().isEmpty();
                boolean isQueryValid = !b.query.getText().toString().trim().isEmpty();
                b.save.setEnabled(isValid && isQueryValid);
                b.error.clearAnimation();
                b.error.setVisibility(View.GONE);
                // The counter uses the raw, untrimmed length, so "  ab" shows 4/12.
                b.etCount.setText(s.length() + "/12");
            }
        });
        b.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = !b.et.getText().toString().trim().isEmpty();
                boolean isQueryValid = !b.query.getText().toString().trim().isEmpty();
                b.save.setEnabled(isValid && isQueryValid);
                // Unlike the name watcher, this one leaves the duplicate error visible, since only
                // the name can trigger it.
                b.qetCount.setText(s.length() + "/100");
            }
        });

        if (module != null) {
            b.et.append(module.getName());
            b.query.append(module.getQuery());
            b.save.setText(R.string.update);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
