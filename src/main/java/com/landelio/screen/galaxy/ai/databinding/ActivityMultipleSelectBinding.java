/*
 * Binds the activity_multiple_select layout, resolving twenty-three child views by id below a
 * CoordinatorLayout root. inflate produces a detached tree and hands it to bind. bind runs the
 * lookups in the same order as the constructor's parameters, and the first id that yields null
 * ends the block and raises a NullPointerException with that id's resource name. Several fields
 * are typed only as View and accept any view class for their ids; the others must match their
 * declared widget class.
 */
package com.landelio.screen.galaxy.ai.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landelio.screen.galaxy.ai.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityMultipleSelectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout aiResponsePan;

  @NonNull
  public final View b;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView iaReplyText;

  @NonNull
  public final View l;

  @NonNull
  public final LinearLayout loader;

  /**
   * moduleRv and rv are separate RecyclerViews found under different ids, and each must be present
   * for bind to succeed.
   */
  @NonNull
  public final RecyclerView moduleRv;

  @NonNull
  public final LinearLayout optionList;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final LinearLayout progressPan;

  @NonNull
  public final View r;

  @NonNull
  public final TextView ref;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final ImageView speech;

  @NonNull
  public final View t;

  @NonNull
  public final RelativeLayout top;

  public ActivityMultipleSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout aiResponsePan, @NonNull View b,
      @NonNull LinearLayout card, @NonNull ImageView check, @NonNull ImageView close,
      @NonNull ImageView copy, @NonNull TextView counter, @NonNull TextView iaReplyText,
      @NonNull View l, @NonNull LinearLayout loader,
      @NonNull RecyclerView moduleRv, @NonNull LinearLayout optionList,
      @NonNull RelativeLayout overlay, @NonNull LinearLayout progressPan,
      @NonNull View r, @NonNull TextView ref, @NonNull ImageView retry,
      @NonNull RecyclerView rv, @NonNull LinearLayout sheet, @NonNull FrameLayout spacer,
      @NonNull ImageView speech, @NonNull View t, @NonNull RelativeLayout top) {
    // All fields are final and are assigned once here, so the binding keeps the views found at
    // bind time for its whole life.
    this.rootView = rootView;
    this.aiResponsePan = aiResponsePan;
    this.b = b;
    this.card = card;
    this.check = check;
    this.close = close;
    this.copy = copy;
    this.counter = counter;
    this.iaReplyText = iaReplyText;
    this.l = l;
    this.loader = loader;
    this.moduleRv = moduleRv;
    this.optionList = optionList;
    this.overlay = overlay;
    this.progressPan = progressPan;
    this.r = r;
    this.ref = ref;
    this.retry = retry;
    this.rv = rv;
    this.sheet = sheet;
    this.spacer = spacer;
    this.speech = speech;
    this.t = t;
    this.top = top;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root without a parent. The CoordinatorLayout's layout_width and layout_height take
    // effect only after it is placed in a container.
    return bind(inflater.inflate(R.layout.activity_multiple_select, null, false));
  }

  @NonNull
  public static ActivityMultipleSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets twenty-three null checks share one exit. Every break leaves id set
    // to the lookup that failed, and the code after the block turns it into the message.
    missingId: {
      id = R.id.ai_response_pan;
      ConstraintLayout aiResponsePan = ViewBindings.findChildViewById(rootView, id);
      if (aiResponsePan == null) {
        break missingId;
      }
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.copy;
      ImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }
      id = R.id.ia_reply_text;
      // The id ia_reply_text maps to iaReplyText. The view must be a TextView or a subclass, or
      // the assignment throws ClassCastException.
      TextView iaReplyText = ViewBindings.findChildViewById(rootView, id);
      if (iaReplyText == null) {
        break missingId;
      }
      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }
      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // This id is named moduleRv in camel case and the field matches it unchanged. The other ids
      // use underscores, as option_list becomes optionList.
      id = R.id.moduleRv;
      RecyclerView moduleRv = ViewBindings.findChildViewById(rootView, id);
      if (moduleRv == null) {
        break missingId;
      }
      id = R.id.option_list;
      LinearLayout optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }
      id = R.id.overlay;
      RelativeLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = R.id.progress_pan;
      LinearLayout progressPan = ViewBindings.findChildViewById(rootView, id);
      if (progressPan == null) {
        break missingId;
      }
      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }
      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }
      id = R.id.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }
      id = R.id.spacer;
      FrameLayout spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.speech;
      ImageView speech = ViewBindings.findChildViewById(rootView, id);
      if (speech == null) {
        break missingId;
      }
      id = R.id.t;
      View t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      // top is the final lookup, so when it is missing every earlier id has already been found and
      // the message names top.
      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. Many share a type, such as the five
      // ImageViews and five LinearLayouts, so swapping two would still compile but bind the wrong
      // widgets.
      return new ActivityMultipleSelectBinding((CoordinatorLayout) rootView, aiResponsePan, b, card, check, close, copy, counter, iaReplyText, l, loader, moduleRv, optionList, overlay, progressPan, r, ref, retry, rv, sheet, spacer, speech, t, top);
    }
    // Reached only through a break. getResourceName needs the id to exist in the resources, which
    // holds because every id here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
