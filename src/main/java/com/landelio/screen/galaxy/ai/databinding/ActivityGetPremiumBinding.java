/*
 * Holds direct references to the child views of the premium purchase screen, so an activity can
 * reach each one without looking it up by id again. Every view is passed into the constructor
 * once, kept in a public final field, and never reassigned.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityGetPremiumBinding {
    public final FrameLayout bottom;
    public final TextView bottomText;
    public final TextView btn;
    public final LinearLayout btns;
    public final ImageView close;
    public final LinearLayout month;
    public final TextView monthP;
    public final RelativeLayout one;
    public final TextView oneP;
    public final ProgressBar pb;
    public final LinearLayout privacy;
    public final TextView restore;
    public final FrameLayout statusBar;
    public final LinearLayout terms;
    public final LinearLayout week;
    public final TextView weekP;

    /**
     * The root layout is accepted but not kept in a field, so whoever builds this binding must
     * hold on to the root to set it as content. Each other argument maps one to one onto the field
     * of the same name, with no null checks here.
     */
    public ActivityGetPremiumBinding(ConstraintLayout constraintLayout, FrameLayout bottom, TextView bottomText, TextView btn, LinearLayout btns, ImageView close, LinearLayout month, TextView monthP, RelativeLayout one, TextView oneP, ProgressBar pb, LinearLayout privacy, TextView restore, FrameLayout statusBar, LinearLayout terms, LinearLayout week, TextView weekP) {
        this.bottom = bottom;
        this.bottomText = bottomText;
        this.btn = btn;
        this.btns = btns;
        this.close = close;
        this.month = month;
        this.monthP = monthP;
        this.one = one;
        this.oneP = oneP;
        this.pb = pb;
        this.privacy = privacy;
        this.restore = restore;
        this.statusBar = statusBar;
        this.terms = terms;
        this.week = week;
        this.weekP = weekP;
    }
}
