/*
 * Runs as an activity styled as a text-entry dialog. It requires an ElementField in the FIELD
 * extra, may prefill the text from DATA, and on the keyboard's Done action hands back the trimmed
 * text. When the ACTIVITY extra is false, the text and the field go out as a local broadcast to
 * receivers in the same process. When it is true, only the text is returned to the starting
 * activity through setResult. Tapping outside the inner container closes it without sending
 * anything.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.utils.KeyboardUtil;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class CustomDialog extends AppCompatActivity {

    public EditText editText;
    public ElementField field;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and transition animations are turned off
        // so the activity appears in place like a dialog.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_custom);
        ActivityUtilsKt.handleInsets(null, this);
        editText = findViewById(R.id.edit_text);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.BLACK);

        boolean isActivity = getIntent().getBooleanExtra("ACTIVITY", false);
        field = (ElementField) getIntent().getSerializableExtra("FIELD");
        String prefill = getIntent().getStringExtra("DATA");

        // Without a field there is nothing to pair the query with, so the activity closes at once.
        if (field == null) {
            finish();
            return;
        }

        if (prefill != null) editText.append(prefill);
        editText.post(() -> editText.requestFocus());
        // A second focus request 500 ms later goes through FocusEditTextRunnable with id 0, after
        // the first request posted once the view is attached.
        new Handler().postDelayed(new FocusEditTextRunnable(this, 0), 500);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        editText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String textResult = editText.getText().toString();
                // Empty input is ignored and the dialog stays open; the check runs before
                // trimming, so input of spaces alone sends an empty string.
                if (!textResult.isEmpty()) {
                    KeyboardUtil.hideKeyboard(this);
                    if (!isActivity) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(
                                new Intent("com.landelio.screen.galaxy.ai.BROADCAST_PROCESS_ELEMENT")
                                        .putExtra("QUERY", textResult.trim())
                                        .putExtra("FIELD", field));
                    } else setResult(RESULT_OK, new Intent().putExtra("QUERY", textResult.trim()));
                    finish();
                }
            }
            // Returning false lets the editor's default Done handling run as well.
            return false;
        });

        // A null listener still makes the container clickable, so taps inside it are consumed
        // instead of reaching the root's close handler.
        findViewById(R.id.container).setOnClickListener(null);
        findViewById(R.id.root).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    // Posted after a delay; class id 0 focuses the dialog's text field.
    public static final class FocusEditTextRunnable implements Runnable {
        /**
         * 0 focuses the CustomDialog text field.
         */
        public final int classId;
        public final Object target;

        public FocusEditTextRunnable(Object target, int classId) {
            this.classId = classId;
            this.target = target;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Only id 0 is handled, and it requires target to be a CustomDialog or the cast
            // throws; any other id makes run() do nothing.
            switch (this.classId) {
                case 0:
                    ((CustomDialog) this.target).editText.requestFocus();
                    return;
            }
        }
    }
}
