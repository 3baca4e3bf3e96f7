package com.landelio.screen.galaxy.ai.ui.custom;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/**
 * Image load listener that does nothing when the drawable is ready.
 */
public final class CroperRequestListener implements RequestListener<Drawable> {
    @Override
    public void onResourceReady(Drawable ex) {
    }
}
