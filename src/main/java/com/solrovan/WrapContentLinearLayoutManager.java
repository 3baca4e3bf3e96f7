/*
 * Styles the positive and neutral buttons of a framework AlertDialog when it is shown. The
 * typeface comes from the constructor, and the colours and sizes come from BindingAdapters, read
 * at show time.
 */
package com.solrovan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;

/**
 * The prompt dialog's show listener: its buttons exist only once it is shown, so their typeface,
 * colours and sizes are set here.
 */
public class WrapContentLinearLayoutManager implements DialogInterface.OnShowListener {
    private final Typeface typeface;

    public WrapContentLinearLayoutManager(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast requires android.app.AlertDialog. An AppCompat AlertDialog is a different class
        // and would throw ClassCastException.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // getButton returns null for a button the dialog was built without, so the dialog must
        // have both a positive and a neutral button.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTypeface(typeface);
        positive.setTextColor(BindingAdapters.getPositiveBtnTextColor());
        // The float overload of setTextSize takes the size in sp.
        positive.setTextSize(BindingAdapters.getPositiveBtnTextSize());
        Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutral.setTypeface(typeface);
        // The neutral button takes the negative colour and size values.
        neutral.setTextColor(BindingAdapters.getNegativeBtnTextColor());
        neutral.setTextSize(BindingAdapters.getNegativeBtnTextSize());
    }
}
