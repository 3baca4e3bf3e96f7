/*
 * Finishes the multiple-select activity when the view it is attached to is clicked.
 */
package com.landelio.screen.galaxy.ai.ui.fragment

import android.view.View
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity

internal class MultipleSelectFinishClickListener(private val activity: MultipleSelectActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
