/*
 * Lists modules as selectable text rows, with a null entry in the list shown as the custom row.
 * The selection is kept as a module name in selected, with an empty string standing for the custom
 * row. Each bind marks the row whose name matches, ignoring case, and a tap hands that row's
 * module, or null, to onItemSelectListener.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Module;

import java.util.ArrayList;

public final class ModuleAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Module> data;
    /**
     * Null until setSelected is called, which leaves every row unselected because neither
     * comparison in onBindViewHolder matches null.
     */
    public String selected;
    public OnItemSelectListener onItemSelectListener;

    public ModuleAdapter(Context context, ArrayList<Module> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Module module = data.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (module != null) {
            viewHolder.item.setText(module.getName());
            viewHolder.item.setSelected(module.getName().equalsIgnoreCase(selected));
        } else {
            viewHolder.item.setText(R.string.custom);
            viewHolder.item.setSelected("".equals(selected));
        }
        // The listener is read at tap time, so it must be set before the user taps a row.
        viewHolder.item.setOnClickListener(view -> onItemSelectListener.onSelect(module));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only records the name; rows already on screen keep their old selected state until they are
     * bound again.
     */
    public void setSelected(Module module) {
        if (module == null) {
            this.selected = "";
        } else {
            selected = module.getName();
        }
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.tv);
        }
    }

    public interface OnItemSelectListener {
        void onSelect(Module module);
    }
}
