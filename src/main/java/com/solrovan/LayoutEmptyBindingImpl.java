/*
 * Neutral-button handler whose only effect is closing the dialog it was clicked on.
 */
package com.solrovan;

import android.content.DialogInterface;

/**
 * The prompt dialog's neutral button: only closes the dialog.
 */
public class LayoutEmptyBindingImpl implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the dialog passed in, so one instance can serve any dialog.
        dialog.dismiss();
    }
}
