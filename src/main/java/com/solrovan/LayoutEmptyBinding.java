/*
 * Click handler that opens the link from BindingAdapters in an app able to view it.
 */
package com.solrovan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The prompt dialog's positive button: opens BindingAdapters.getLink() in a viewer. The dialog
 * closes itself after the click.
 */
public class LayoutEmptyBinding implements DialogInterface.OnClickListener {
    private final Context context;

    public LayoutEmptyBinding(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link is read at click time, not when the handler is built, so a link changed later
        // is the one opened.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BindingAdapters.getLink())));
    }
}
