/*
 * Turns a click on the view it is attached to into the module activity's onBackPressed handling,
 * so the view acts like the system back button.
 */
package com.landelio.screen.galaxy.ai.ui.fragment

import android.view.View
import com.landelio.screen.galaxy.ai.ui.activity.ModuleActivity

internal class ModuleBackClickListener(private val activity: ModuleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
