/*
 * Decides what the start action on the module screen does. Without an active purchase, and with
 * the session's remaining count at zero or below, it opens the request-remaining dialog as a
 * separate, animation-free task kept out of recents. Otherwise it takes the trimmed editor text.
 * If that text is non-empty, it reads the chooser values for the module's data types and sends
 * everything to the result screen.
 */
package com.landelio.screen.galaxy.ai.ui.fragment

import android.content.Intent
import android.view.View
import com.landelio.screen.galaxy.ai.data.Data
import com.landelio.screen.galaxy.ai.ui.activity.ModuleActivity
import com.landelio.screen.galaxy.ai.ui.activity.ResultActivity
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog
import com.landelio.screen.galaxy.ai.utils.PhUtils

class ModuleStartClickListener(private val activity: ModuleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // An active purchase skips the count check entirely, so the session is only read for
        // non-buyers; a remain of 0 or -3 both block.
        if (!PhUtils.hasActivePurchase() && Data.getSession(activity).remain <= 0) {
            val intent = Intent(activity, RequestRemainingDialog::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            activity.startActivity(intent)
        } else {
            // The trim drops spaces and control characters at both ends, so whitespace-only input
            // gives an empty query and the click does nothing.
            val query = activity.b.editor.text.toString().trim { it <= ' ' }
            if (query.isNotEmpty()) {
                // Both stay empty strings when the module has no data types.
                var to = ""
                var top = ""
                if (activity.moduleEnum.data != null) {
                    // Each chooser is found by its type tag; with several types, each pass
                    // overwrites to and top, so the last type's values are what get sent.
                    for (type in activity.moduleEnum.data!!) {
                        to =
                            (activity.b.prams.findViewWithTag<View>(type) as ViewChooser).value
                        top =
                            (activity.b.prams.findViewWithTag<View>(type) as ViewChooser).valueP
                    }
                }

                val intent = Intent(activity, ResultActivity::class.java)
                intent.putExtra("TYPE", activity.moduleEnum)
                intent.putExtra("TO", to)
                intent.putExtra("TOP", top)
                intent.putExtra("QUERY", query)
                activity.startActivity(intent)
                // Finishing here removes the module screen from the back stack.
                activity.finish()
            }
        }
    }
}
