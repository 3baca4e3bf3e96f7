/*
 * Shows a borderless, content-sized permission dialog with two text buttons. The negative button
 * only closes it. The positive button opens the system accessibility settings, passing this app's
 * service component name so settings screens that read those extras can point at it, and retries
 * with a plain settings intent if the first start throws. Either way the dialog closes afterwards,
 * and MainActivity.configuring is set when the session's tutorial is finished.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;

import java.util.Objects;


public final class AccPermDialog extends Dialog {

    /**
     * Assigned only in onCreate, so both are null until the dialog has been shown.
     */
    public TextView positiveBtn, negativeBtn;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_access);

        positiveBtn = findViewById(R.id.btn_positive);
        negativeBtn = findViewById(R.id.btn_negative);

        // The window exists once onCreate runs, so requireNonNull only guards the first access
        // here.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background removes the default dialog frame, leaving only the
        // layout's own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        negativeBtn.setOnClickListener(view -> dismiss());
        positiveBtn.setOnClickListener(view -> {
            {
                // Open accessibility settings, highlighting this app's service where supported
                try {
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    // Needed because the dialog's context may not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle args = new Bundle();
                    // The flattened form is the package name, a slash, then the service's class
                    // name.
                    String serviceName = new ComponentName(getContext().getPackageName(), MyAccessibilityService.class.getName()).flattenToString();
                    args.putString(":settings:fragment_args_key", serviceName);
                    // The same key is sent as a top-level extra and inside the bundle passed under
                    // show_fragment_args.
                    intent.putExtra(":settings:fragment_args_key", serviceName);
                    intent.putExtra(":settings:show_fragment_args", args);
                    getContext().startActivity(intent);
                    if (Data.getSession(getContext()).isTutoEnd())
                        MainActivity.configuring = true;
                } catch (Exception e) {
                    // Retries without the extras; if this also fails the exception is swallowed
                    // and nothing opens.
                    try {
                        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        if (Data.getSession(getContext()).isTutoEnd())
                            MainActivity.configuring = true;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Runs whether or not either settings start succeeded.
            dismiss();
        });
    }

    public AccPermDialog(Context context) {
        super(context);
    }
}
