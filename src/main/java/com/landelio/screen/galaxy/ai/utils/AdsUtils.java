/*
 * Keeps one interstitial ad in static state shared by all callers. loadAdd fetches one when
 * allowed, and showAdd shows it subject to a cooldown. The ad's own callbacks clear the slot and,
 * after dismissal, start the next load and time the cooldown. Both methods skip premium users and
 * return when canRequestAds is false.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;
import android.util.Log;

import com.bumptech.glide.GlideBuilder$1;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.landelio.screen.galaxy.ai.R;

import kotlin.LazyKt__LazyKt;

public abstract class AdsUtils {
   public static InterstitialAd mInterstitialAd;
   /**
    * Set while a load is in flight so overlapping calls do not start a second load; both load
    * callbacks reset it.
    */
   public static boolean loading = false;
   /**
    * Time of the last ad dismissal in milliseconds; zero means none yet, which disables the
    * cooldown.
    */
   public static long lastShow;

   public static void loadAdd(Activity activity) {
      if (activity == null) {
         return;
      }
      if (LazyKt__LazyKt.getSession(activity).isPremium()) {
         return;
      }
      if (!GlideBuilder$1.getInstance(activity.getApplicationContext()).canRequestAds()) {
         return;
      }
      // Skips about 60 percent of calls at random, so a load starts on roughly 40 percent of
      // allowed calls.
      if (Math.random() <= 0.6) {
         return;
      }
      if (loading) {
         return;
      }
      AdRequest build = new AdRequest.Builder().build();
      loading = true;
      InterstitialAd.load(activity, activity.getString(R.string.INTERS), build, new InterstitialAdLoadCallback() {
         @Override
         public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.i("AdsUtils", loadAdError.getMessage());
            mInterstitialAd = null;
            loading = false;
         }

         @Override
         public final void onAdLoaded(InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
            Log.i("AdsUtils", "onAdLoaded");
            loading = false;
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public final void onAdDismissedFullScreenContent() {
                  mInterstitialAd = null;
                  // Dismissal is the only place that records lastShow and starts the next load.
                  AdsUtils.loadAdd(activity);
                  lastShow = System.currentTimeMillis();
                  Log.d("AdsUtils", "The ad was dismissed.");
               }

               @Override
               public final void onAdFailedToShowFullScreenContent(AdError adError) {
                  mInterstitialAd = null;
                  Log.d("AdsUtils", "The ad failed to show. " + adError.getMessage());
               }

               @Override
               public final void onAdShowedFullScreenContent() {
                  // The ad is cleared once shown so it cannot be shown twice.
                  mInterstitialAd = null;
                  Log.d("TAG", "The ad was shown.");
               }
            });
         }
      });
   }

   public static void showAdd(Activity activity) {
      if (activity == null) {
         return;
      }
      if (LazyKt__LazyKt.getSession(activity).isPremium()) {
         return;
      }
      if (!GlideBuilder$1.getInstance(activity.getApplicationContext()).canRequestAds()) {
         return;
      }
      // Cooldown of 70 seconds: after a dismissal at 100000 ms, a call at 160000 ms returns, while
      // one at 171000 ms proceeds.
      if (lastShow > 0 && System.currentTimeMillis() - lastShow <= 70000) {
         return;
      }
      InterstitialAd interstitialAd = mInterstitialAd;
      if (interstitialAd == null) {
         // With no ad ready nothing is shown; the load it requests may still be skipped by the
         // random check.
         loadAdd(activity);
         return;
      }
      try {
         interstitialAd.show(activity);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
