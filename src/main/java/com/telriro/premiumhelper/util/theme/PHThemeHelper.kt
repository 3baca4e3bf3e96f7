/*
 * Tints a whole view tree with one color. Image views get a color filter, and AppCompat text views
 * get the text color plus tinted compound drawables.
 */
package com.telriro.premiumhelper.util.theme

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

object PHThemeHelper {

    fun applyMainColorToRelaunchIconsAndFeatures(mainColor: Int, view: View) {
        // Groups are walked depth-first and are never tinted themselves; only leaf views change.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                applyMainColorToRelaunchIconsAndFeatures(mainColor, view.getChildAt(index))
            }
        } else {
            // Leaf views of any other type are left unchanged.
            if (view is ImageView) {
                view.setColorFilter(mainColor)
            } else if (view is AppCompatTextView) {
                view.setTextColor(mainColor)

                // The array has four slots, and empty slots are null and skipped.
                for (drawable in view.compoundDrawables) {
                    drawable?.let {
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other views sharing it.
                        DrawableCompat.setTint(it.mutate(), mainColor)
                    }
                }
            }
        }
    }
}
