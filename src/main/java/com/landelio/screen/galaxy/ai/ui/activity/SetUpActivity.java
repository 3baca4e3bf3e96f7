/*
 * Runs the first-launch walkthrough: a ViewPager2 of six StartupAdapter pages, one button that
 * pages forward, and a policy line with tappable terms and privacy links. On the last page the
 * button requires overlay permission. Once it is granted, either on a tap or after the
 * request-code-101 result, the intro is marked complete and MainActivity starts with REQUEST=true
 * while the task's activities close. The page-change callback keeps current, the header and the
 * button label in step with the visible page.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.ui.adapter.StartupAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.StartupAdapter.PageData;
import com.landelio.screen.galaxy.ai.utils.OverlayPermissionUtils;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.util.ArrayList;

public class SetUpActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TextView btn;
    /**
     * Index of the selected page. Only the page-change callback writes it, and it starts at 0.
     */
    public int current;
    public ArrayList<PageData> data;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ActivityUtilsKt.handleInsets(null, this);

        viewPager = findViewById(R.id.view_pager);
        btn = findViewById(R.id.btn);
        var policyView = (TextView) findViewById(R.id.pr_po);
        var header = (TextView) findViewById(R.id.header);

        data = new ArrayList<>();
        // The first four pages pass raw resources with the flag true, and the last two pass
        // drawables with false; StartupAdapter decides how each kind is shown.
        data.add(new PageData(R.raw.tut_grammar, R.string.tut1, true));
        data.add(new PageData(R.raw.tut_reply, R.string.tut_4, true));
        data.add(new PageData(R.raw.tut_img, R.string.tut_cd, true));
        data.add(new PageData(R.raw.tut_email, R.string.tut_ask, true));

        data.add(new PageData(R.drawable.tut_3, R.string.tut_2, false));
        data.add(new PageData(R.drawable.tut_4, R.string.tut_5, false));

        StartupAdapter pagerAdapter = new StartupAdapter(this);
        pagerAdapter.data = data;
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2's first child is its internal RecyclerView. Turning off its overscroll
        // removes the edge glow at the first and last page.
        var rv = viewPager.getChildAt(0);
        if (rv instanceof RecyclerView) {
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                current = position;
                header.setText(data.get(position).header);
                // With six pages the last index is 5, so position 5 shows the settings label and
                // positions 0 to 4 show continue.
                if (data.size() - 1 <= current) {
                    btn.setText(R.string.open_settings);
                } else {
                    btn.setText(R.string.continue_);
                }
            }
        });
        // current is still 0 here, so this selects the first page.
        viewPager.setCurrentItem(current);
        btn.setOnClickListener(v -> {
            // This is the same test the callback uses for the label, so the action always matches
            // the button text.
            if (data.size() - 1 <= current) {
                if (!Settings.canDrawOverlays(this)) {
                    // Without overlay permission the intro stays open and permission is requested
                    // instead.
                    OverlayPermissionUtils.requestOverlayPermission(this);
                } else {
                    // Completion steps, repeated in onActivityResult: the open count is set to 1
                    // and saved, and intro_complete is stored. Then MainActivity is opened with
                    // REQUEST and finishAffinity closes this task's activities.
                    Data.getSession(this).setOpenCount(1);
                    Data.save(this);
                    PremiumHelper.Companion.getInstance().preferences.set(Boolean.TRUE, "intro_complete");
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("REQUEST", true);
                    startActivity(intent);
                    finishAffinity();
                }
            } else {
                viewPager.setCurrentItem(current + 1);
            }
        });

        try {
            String fullText = getString(R.string.pp_agr);
            SpannableString spannableString = new SpannableString(fullText);

            // indexOf gives -1 when the phrase is missing from pp_agr. setSpan then throws, and
            // the catch leaves the policy view with its layout text and no links.
            int tuStart = fullText.indexOf(getString(R.string.tu));
            int tuEnd = tuStart + getString(R.string.tu).length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PremiumHelper.Companion.getInstance().showTermsAndConditions(SetUpActivity.this);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Links are drawn bold instead of underlined.
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }, tuStart, tuEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int ppStart = fullText.indexOf(getString(R.string.pp2));
            int ppEnd = ppStart + getString(R.string.pp2).length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PremiumHelper.Companion.getInstance().showPrivacyPolicy(SetUpActivity.this);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }, ppStart, ppEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyView.setText(spannableString);
            // A transparent highlight hides the tap flash on a link. LinkMovementMethod is what
            // makes the spans respond to taps.
            policyView.setHighlightColor(Color.TRANSPARENT);
            policyView.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check runs 1000 ms after the result arrives. The isFinishing guard skips it if the
        // activity was closed during the wait.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            // Only request code 101 with permission now granted completes the intro. Any other
            // result leaves the user on the last page to tap again.
            if (requestCode == 101 && Settings.canDrawOverlays(this)) {
                Data.getSession(this).setOpenCount(1);
                Data.save(this);
                PremiumHelper.Companion.getInstance().preferences.set(Boolean.TRUE, "intro_complete");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("REQUEST", true);
                startActivity(intent);
                finishAffinity();
            }
        }, 1000);
    }
}
