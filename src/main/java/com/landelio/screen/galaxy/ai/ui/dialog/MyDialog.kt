/*
 * Shows a simple dialog configured through public fields that callers set before it is first
 * shown. onCreate reads those fields once: type chooses the layout, title and message fill the
 * text views, and the two buttons are wired. Changes made to the fields after onCreate are not
 * applied to the views.
 */
package com.landelio.screen.galaxy.ai.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.landelio.screen.galaxy.ai.R

class MyDialog(context: Context) : Dialog(context) {
    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null
    @JvmField
    var type = 0
    lateinit var titleTv: TextView
    lateinit var messageTv: TextView
    lateinit var positiveBtn: TextView
    lateinit var negativeBtn: TextView
    @JvmField
    var positiveBtnText: String? = null
    @JvmField
    var negativeBtnText: String? = null
    @JvmField
    var positiveAction: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Only type 2 picks the alternate layout; the default 0 and any other value use my_dialog.
        if (type == 2)
            setContentView(R.layout.my_dialog2)
        else
            setContentView(R.layout.my_dialog)

        titleTv = findViewById(R.id.title)
        messageTv = findViewById(R.id.message)
        positiveBtn = findViewById(R.id.btn_positive)
        negativeBtn = findViewById(R.id.btn_negative)
        // Wrap-content sizing makes the window follow the layout, and the transparent background
        // removes the default window backdrop.
        window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        messageTv.text = message
        // The title view is shown only when a title was set; otherwise it keeps the visibility it
        // has in the layout.
        if (title != null) {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }

        negativeBtn.setOnClickListener { dismiss() }

        // Cài đặt sự kiện cho nút positive
        positiveAction?.let {
            // A supplied positiveAction replaces dismissal, so the dialog stays open unless that
            // listener closes it.
            positiveBtn.setOnClickListener(it)
        } ?: positiveBtn.setOnClickListener { dismiss() }

        positiveBtnText?.let {
            positiveBtn.text = it
        }

        // The negative button becomes visible only when its text is provided.
        negativeBtnText?.let {
            negativeBtn.visibility = View.VISIBLE
            negativeBtn.text = it
        }
    }
}
