/*
 * Shows a five-choice rating dialog whose choice views pop in one after another and lets the user
 * pick one. On OK, the top two choices open the app's store listing and the rest open
 * FeedbackActivity. clickRate tracks the single selected view and enables OK. The OK handler
 * records the rating in the session data and dismisses. The close flag, shared between the OK
 * handler and the dismiss listener, decides whether dismissing also sends the task to the back.
 */
package com.landelio.screen.galaxy.ai.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.ui.activity.FeedbackActivity;

import java.util.Objects;

public final class RatingDialog extends Dialog {
   public TextView message;
   public TextView okBtn;
   public View e1;
   public View e2;
   public View e3;
   public View e4;
   public View e5;
   /**
    * Currently enlarged choice, or null before the first tap; OK does nothing while it is null.
    */
   public View rateSelected;
   public final Activity context;
   public boolean close;

   /**
    * Grows a view from whatever scale it has to full size over 800 ms with a bounce.
    */
   public static void animateEmoji(View view) {
      view.animate().setDuration(800L).scaleY(1.0f).scaleX(1.0f).setInterpolator(new BounceInterpolator()).start();
   }

   public RatingDialog(boolean close, Activity context) {
      super(context);
      this.context = context;
      this.close = close;
   }

   /**
    * Resets the previous choice to normal size before enlarging the new one to 1.4 times, so only
    * one choice looks selected.
    */
   public final void clickRate(View view) {
      if (rateSelected != null) {
         rateSelected.setScaleX(1.0f);
         rateSelected.setScaleY(1.0f);
      }
      rateSelected = view;
      rateSelected.setScaleX(1.4f);
      rateSelected.setScaleY(1.4f);
      okBtn.setEnabled(true);
      // Only e4 and e5 get the first message, matching the choices that OK sends to the store
      // listing.
      if (view == e5 || view == e4) {
         message.setText(R.string.ea);
      } else {
         message.setText(R.string.ax);
      }
   }

   @Override 
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_rating);
      Window window = getWindow();
      Objects.requireNonNull(window);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      message = findViewById(R.id.message);
      okBtn = findViewById(R.id.dismiss);
      e1 = findViewById(R.id.e1);
      e2 = findViewById(R.id.e2);
      e3 = findViewById(R.id.e3);
      e4 = findViewById(R.id.e4);
      e5 = findViewById(R.id.e5);
      // Choices start invisible at scale zero so animateEmoji can grow them.
      e1.setScaleX(0.0f);
      e1.setScaleY(0.0f);
      e2.setScaleX(0.0f);
      e2.setScaleY(0.0f);
      e3.setScaleX(0.0f);
      e3.setScaleY(0.0f);
      e4.setScaleX(0.0f);
      e4.setScaleY(0.0f);
      e5.setScaleX(0.0f);
      e5.setScaleY(0.0f);
      e1.setOnClickListener(view -> clickRate(e1));
      e2.setOnClickListener(view -> clickRate(e2));
      e3.setOnClickListener(view -> clickRate(e3));
      e4.setOnClickListener(view -> clickRate(e4));
      e5.setOnClickListener(view -> clickRate(e5));
      // Delays step by 200 ms, so the choices appear in order from 700 ms to 1500 ms after
      // creation.
      new Handler().postDelayed(() -> animateEmoji(e1), 700);
      new Handler().postDelayed(() -> animateEmoji(e2), 900);
      new Handler().postDelayed(() -> animateEmoji(e3), 1100);
      new Handler().postDelayed(() -> animateEmoji(e4), 1300);
      new Handler().postDelayed(() -> animateEmoji(e5), 1500);
      okBtn.setOnClickListener(view -> {
         if (rateSelected != null) {
            close = false;
            if (rateSelected == e5 || rateSelected == e4) {
               String packageName = context.getPackageName();
               try {
                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
               } catch (Exception unused) {
                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
               }
            } else {
               context.startActivity(new Intent(context, FeedbackActivity.class));
            }
            // Marked rated and saved whichever branch was taken, low ratings included.
            Data.getSession(getContext()).setRated(true);
            Data.save(getContext());
            dismiss();
         }
      });
      // When close is true, a dismissal sends the task to the back, unless OK has cleared close
      // to open the store or the feedback screen.
      if (close) {
         setOnDismissListener(dialogInterface -> {
            if (close) context.moveTaskToBack(true);
         });
      }
   }
}
