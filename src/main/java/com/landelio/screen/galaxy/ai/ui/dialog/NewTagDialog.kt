/*
 * Shows a dialog for entering one tag name of a given DataType, either creating a new TextData row
 * or renaming the one passed in. A text watcher keeps the save button enabled only for non-blank
 * input and hides any earlier error. Saving writes the trimmed name into the tag, and a background
 * task then asks the master DAO whether that name already exists for the type. A duplicate puts
 * back the tag's earlier content and origin and shakes the error view on the UI thread. Otherwise
 * the row is inserted or updated, and the listener receives the tag before the dialog closes.
 */
package com.landelio.screen.galaxy.ai.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import com.landelio.screen.galaxy.ai.MyApp
import com.landelio.screen.galaxy.ai.R
import com.landelio.screen.galaxy.ai.databinding.DialogEditTagBinding
import com.landelio.screen.galaxy.ai.models.DataType
import com.landelio.screen.galaxy.ai.models.TextData
import com.landelio.screen.galaxy.ai.utils.Utils

/**
 * A null tag means a new entry; a tag that is passed in is changed in place, so the caller's
 * object holds the new name as soon as save is tapped.
 */
class NewTagDialog(context: Context, var tag: TextData?, type: DataType, listener: OnSavedListener) :
    Dialog(context) {
    lateinit var b: DialogEditTagBinding
    /**
     * Set on the first save click and cleared only on empty input or a refused name, so repeated
     * taps while the database work runs are ignored.
     */
    var processing = false
    val type: DataType
    val onSavedListener: OnSavedListener

    init {
        this.type = type
        onSavedListener = listener
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        b = DialogEditTagBinding.inflate(getLayoutInflater(), null, false)
        setContentView(b.getRoot())

        val window = getWindow()!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        b.save.setEnabled(false)
        b.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The trim drops spaces and control characters, so input such as "   " keeps save
                // disabled.
                b.save.setEnabled(!s.toString().trim { it <= ' ' }.isEmpty())
                b.error.clearAnimation()
                b.error.setVisibility(View.GONE)
                // Counts the raw length with spaces included, so " ab" shows 3/16.
                b.etCount.setText(s.length.toString() + "/16")
            }
        })

        if (tag != null) {
            // Prefilling the current name also runs the watcher, so save starts enabled when
            // editing.
            b.et.append(tag!!.content)
            b.save.setText(R.string.update)
        }
        // The tag as stored, given back to the caller's object when a new name is refused.
        val stored = tag?.content
        val storedOrigin = tag?.origin

        b.et.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        })
        // Brings up the keyboard once the field is attached
        b.et.post(Runnable {
            val imm =
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(b.et, InputMethodManager.SHOW_IMPLICIT)
        })

        b.cancel.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        b.save.setOnClickListener(View.OnClickListener { v: View? ->
            if (processing) return@OnClickListener
            processing = true

            val content = b.et.getText().toString().trim { it <= ' ' }
            if (content.isEmpty()) {
                processing = false
                return@OnClickListener
            }

            // The background task reads id 0 as not yet stored and takes the insert path.
            if (tag == null) tag = TextData()
            tag!!.content = content
            // Origin is overwritten as well, which is why a refusal must restore storedOrigin.
            tag!!.origin = content
            tag!!.type = type

            AsyncTask.execute(java.lang.Runnable {
                val id = tag!!.id
                val type = this.type
                if (id == 0L) {
                    val exist =
                        MyApp.database.masterDao()
                            .exist(type, tag!!.content)
                    if (exist > 0) {
                        processing = false
                        // For a new tag, stored and storedOrigin are null, so a refused name
                        // leaves the fresh object with null content and origin.
                        tag!!.content = stored
                        tag!!.origin = storedOrigin
                        if (getContext() == null) return@Runnable

                        Utils.runOnUIThread(getContext(),
                            Runnable {
                                b.error.setVisibility(View.VISIBLE)
                                val animation = AnimationUtils.loadAnimation(
                                    getContext(), R.anim.shake
                                )
                                animation.setFillAfter(true)
                                b.error.startAnimation(animation)
                            })
                        return@Runnable
                    }
                    // Every inserted tag gets position 1000, and the returned row id replaces 0 so
                    // that a later save of this object takes the update path.
                    tag!!.pos = 1000
                    val newId = MyApp.database.masterDao().insert(tag!!)
                    tag!!.id = newId
                } else {
                    // Existing tags go through the same duplicate check before update; their own
                    // row counts only when the content changed.
                    val exist =
                        MyApp.database.masterDao()
                            .exist(type, tag!!.content)
                    // Renaming "work" to "work" finds its own row and exist is 1, but because the
                    // content equals stored the update still proceeds. Renaming it to another name
                    // that already exists is refused.
                    if (exist > 0 && tag!!.content != stored) {
                        processing = false
                        tag!!.content = stored
                        tag!!.origin = storedOrigin
                        if (getContext() == null) return@Runnable

                        Utils.runOnUIThread(getContext(),
                            Runnable {
                                b.error.setVisibility(View.VISIBLE)
                                val animation = AnimationUtils.loadAnimation(
                                    getContext(), R.anim.shake
                                )
                                animation.setFillAfter(true)
                                b.error.startAnimation(animation)
                            })
                        return@Runnable
                    }
                    MyApp.database.masterDao().update(tag!!)
                }
                if (getContext() == null) return@Runnable

                Utils.runOnUIThread(getContext(),
                    Runnable {
                        // Runs on the UI thread because both the listener and dismiss touch views.
                        onSavedListener.onSave(tag)
                        dismiss()
                    })
            })
        })
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Called once per successful save, and not called when a name is refused or the dialog is
     * cancelled.
     */
    interface OnSavedListener {
        fun onSave(tag: TextData?)
    }
}
