/*
 * Shows a list of log entries, one row per entry displaying its name, and passes taps back through
 * ClickListener. The adapter gives its list and listener to every ViewHolder it creates. Each
 * holder then looks up the tapped entry by its current adapter position, so the list must stay in
 * step with getItemCount.
 */
package com.telriro.premiumhelper.ui.settings.secret.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landelio.screen.galaxy.ai.R
import com.telriro.premiumhelper.ui.settings.secret.model.LogItem

class LogsAdapter(
    private val mList: List<LogItem>,
    private val clickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Notified with the log entry the user tapped
    interface ClickListener {
        fun onItemClick(model: LogItem)
    }

    override fun getItemCount(): Int = mList.size
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflate(R.layout.item_log_layout, parent, false)
        return ViewHolder(binding, clickListener, mList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val viewHolder = (holder as ViewHolder)
        val data: LogItem = mList[position]
        viewHolder.tvTitle.text = data.name
    }

    /**
     * Holds the same list reference as the adapter, so a tap resolves against whatever entry now
     * sits at that position.
     */
    class ViewHolder(view: View,
                     clickListener: ClickListener,
                     mList: List<LogItem>
    ) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)

        init {
            view.setOnClickListener {
                val logItem = mList[adapterPosition]
                clickListener.onItemClick(logItem)
            }
        }
    }
}
