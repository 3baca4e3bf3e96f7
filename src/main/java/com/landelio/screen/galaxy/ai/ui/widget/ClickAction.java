/*
 * Click listener that acts on an integer code: type 0 calls hide(0) on an OptionsWidget, and any
 * other type calls process on a MultipleSelectActivity with values read from its field.
 */
package com.landelio.screen.galaxy.ai.ui.widget;

import android.view.View;

import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;

public final class ClickAction implements View.OnClickListener {
    final private int type;
    final private Object target;

    public ClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type){
            case 0:((OptionsWidget) target).hide(0); break;
            default:{
                 // The target must match the type, or this cast throws ClassCastException.
                 MultipleSelectActivity activity = (MultipleSelectActivity) target;
                 activity.process(activity.field.getModule(), null, activity.field.getTo(), activity.field.getLibel());
                 break;
            }
        }
    }
}
