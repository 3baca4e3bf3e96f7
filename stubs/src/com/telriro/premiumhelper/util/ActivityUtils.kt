// Stand-in for the premium-helper SDK's activity utilities (ActivityUtilsKt), which no registry serves.
package com.telriro.premiumhelper.util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads view (the activity's content view when null) by the system bars' insets, on top of the
 * padding it has, each time insets are applied.
 */
fun handleInsets(view: View?, activity: Activity) {
    val target = view ?: activity.findViewById<View>(android.R.id.content) ?: return
    val left = target.paddingLeft
    val top = target.paddingTop
    val right = target.paddingRight
    val bottom = target.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(target) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(target)
}
