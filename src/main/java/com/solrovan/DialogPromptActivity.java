/*
 * Builds and shows a non-cancelable AlertDialog whose title, message, button labels, colors and
 * sizes all come from BindingAdapters. It can run as its own Activity, which shows the dialog over
 * an empty layout in onCreate, or be called statically with any Context. A counter under
 * "dialog_count" in the default SharedPreferences is raised on each showing. That counter limits
 * showings to getShowTime() only when isAlwaysShow() is false. Three font files from the app
 * assets style the title, message and buttons.
 */
package com.solrovan;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelio.screen.galaxy.ai.R;

public class DialogPromptActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        ADRTLogCatReader.onContext(this, "com.aide.pro");
        super.onCreate(bundle);
        setContentView(R.layout.empty_view);
        showPromptDialog(this);
    }

    public static void showPromptDialog(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0, so a first run counts as no showings yet.
        int count = defaultSharedPreferences.getInt("dialog_count", 0);
        boolean isAlwaysShow = BindingAdapters.isAlwaysShow();
        int showTime = BindingAdapters.getShowTime();
        // With isAlwaysShow false and getShowTime 1, a count of 0 shows the dialog and stores 1,
        // and every later call skips it.
        if (isAlwaysShow || count < showTime) {
            // createFromAsset throws if a font file is absent from assets, before any view is
            // built.
            Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");
            Typeface messageTypeface = Typeface.createFromAsset(context.getAssets(), "b.ttf");
            Typeface buttonTypeface = Typeface.createFromAsset(context.getAssets(), "c.ttf");
            LinearLayout linearLayout = new LinearLayout(context);
            // -1 is MATCH_PARENT, orientation 1 is VERTICAL and gravity 17 is CENTER; the padding
            // values are pixels.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            linearLayout.setOrientation(1);
            linearLayout.setGravity(17);
            linearLayout.setPadding(20, 20, 20, 20);
            linearLayout.setElevation(10.0f);
            TextView titleView = new TextView(context);
            titleView.setText(BindingAdapters.getTitle());
            titleView.setTextColor(BindingAdapters.getTitleColor());
            titleView.setTextSize(BindingAdapters.getTitleTextSize());
            titleView.setTypeface(titleTypeface);
            titleView.setGravity(17);
            // -2 is WRAP_CONTENT, and the margins are in pixels.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            titleParams.setMargins(0, 40, 0, 0);
            titleView.setLayoutParams(titleParams);
            TextView messageView = new TextView(context);
            messageView.setText(BindingAdapters.getMesg());
            messageView.setTextColor(BindingAdapters.getMesgColor());
            messageView.setTypeface(messageTypeface);
            messageView.setTextSize(BindingAdapters.getMesgTextSize());
            messageView.setGravity(17);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
            messageParams.setMargins(10, 30, 10, 0);
            messageView.setLayoutParams(messageParams);
            linearLayout.addView(titleView);
            linearLayout.addView(messageView);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 0 is RECTANGLE, so setCornerRadius rounds all four corners.
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(BindingAdapters.getDialogBackgroundColor());
            gradientDrawable.setCornerRadius(BindingAdapters.getDialogRadius());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The neutral slot carries the getNegativeTitle label. Its listener is built without
            // arguments, while the positive listener receives the Context.
            builder.setView(linearLayout).setPositiveButton(BindingAdapters.getPositiveBtnTitle(), new LayoutEmptyBinding(context)).setNeutralButton(BindingAdapters.getNegativeTitle(), new LayoutEmptyBindingImpl());
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(gradientDrawable);
            dialog.getWindow().setLayout(-2, -2);
            // AlertDialog creates its buttons during show, so styling them has to happen from an
            // OnShowListener; this one is given the button typeface.
            dialog.setOnShowListener(new WrapContentLinearLayoutManager(buttonTypeface));
            // Back presses and outside taps do not close the dialog, so only its buttons can.
            dialog.setCancelable(false);
            dialog.show();
            // The counter is raised after show and saved with apply(), which writes to disk
            // asynchronously.
            int newCount = count + 1;
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            editor.putInt("dialog_count", newCount);
            editor.apply();
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.copyFrom(dialog.getWindow().getAttributes());
            // On a 1080 px wide display, 1080 * 0.8 gives 864 px; the height stays WRAP_CONTENT.
            windowParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8d);
            windowParams.height = -2;
            dialog.getWindow().setAttributes(windowParams);
        }
    }
}
