/*
 * Shows a full-screen daily-limit dialog built from the dialog_request_remain layout, with its
 * views looked up and checked by hand rather than through the binding's own inflate. onCreate
 * inflates the layout, confirms every expected child exists, then wraps the root and three
 * children in the binding. Tapping the background or the close view finishes the activity, and the
 * main button opens the premium offering. Opening and closing both run with transitions turned
 * off.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.DialogRequestRemainBinding;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class RequestRemainingDialog extends AppCompatActivity {
    public DialogRequestRemainBinding binding;

    @Override
    public final void onBackPressed() {
        // Zero enter and exit animations make the back press close the dialog instantly, with no
        // slide or fade.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View inflate;

        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // No parent is passed, so the root keeps its own size and later casts need the layout's
        // root to be a FrameLayout.
        inflate = getLayoutInflater().inflate(R.layout.dialog_request_remain, null, false);
        // i always holds the ID being checked, so the exception below names the first missing
        // child; if btn_ads is absent, i is R.id.btn_ads when the chain falls through.
        int i = R.id.btn;
        TextView btn = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn);
        if (btn != null) {
            i = R.id.btn_ads;
            TextView btnAds = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_ads);
            if (btnAds != null) {
                i = R.id.btn_ads2;
                TextView btnAds2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_ads2);
                if (btnAds2 != null) {
                    i = R.id.close;
                    TextView close = (TextView) ViewBindings.findChildViewById(inflate, R.id.close);
                    if (close != null) {
                        i = R.id.main_frame;
                        LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.main_frame);
                        if (mainFrame != null) {
                            i = R.id.message;
                            TextView message = (TextView) ViewBindings.findChildViewById(inflate, R.id.message);
                            if (message != null) {
                                i = R.id.reward;
                                TextView reward = (TextView) ViewBindings.findChildViewById(inflate, R.id.reward);
                                if (reward != null) {
                                    i = R.id.rewardFrame;
                                    LinearLayout rewardFrame = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.rewardFrame);
                                    if (rewardFrame != null) {
                                        // The inflated root is passed twice, as the binding's root
                                        // and as its frame field; btn_ads, btn_ads2, main_frame,
                                        // reward and rewardFrame are only checked, not kept.
                                        binding = new DialogRequestRemainBinding((FrameLayout) inflate, btn, close, message, (FrameLayout) inflate);
                                        setContentView((FrameLayout) inflate);
                                        overridePendingTransition(0, 0);
                                        ActivityUtilsKt.handleInsets(null, this);
                                        // Formats the ad_r string resource with the integer
                                        // argument 5.
                                        binding.message.setText(getString(R.string.ad_r, 5));
                                        // The root fills the screen, so tapping outside the inner
                                        // content dismisses the dialog.
                                        binding.root.setOnClickListener(view -> {
                                            finish();
                                        });
                                        binding.close.setOnClickListener(view ->
                                        {
                                            finish();
                                        });
                                        binding.btn.setOnClickListener(view -> {
                                            // The "daily_limit_dialog" string is passed to the
                                            // premium helper as the source of this offering.
                                            PhUtils.showPremiumOffering(this, "daily_limit_dialog");
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of ID i makes the failure
        // message readable.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
