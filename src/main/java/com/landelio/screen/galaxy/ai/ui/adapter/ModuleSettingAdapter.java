/*
 * Shows modules as selectable rows for the module settings screen, dimming disabled ones. A tap
 * stores the module's name as the selection, reports the module to onItemSelectListener when one
 * is set, then rebinds every row so the highlight moves to rows whose name matches, ignoring case.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.Module;
import com.landelio.screen.galaxy.ai.ui.activity.SettingModulesActivity;

import java.util.List;

public final class ModuleSettingAdapter extends RecyclerView.Adapter {

    /**
     * Used as the inflater's context and, like data, read directly, so both must be assigned
     * before rows are requested.
     */
    public SettingModulesActivity context;
    public List<Module> data;

    public String selected;

    public SettingModulesActivity.OnItemSelectListener onItemSelectListener;

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Module module = data.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Disabled modules are only faded to 30% opacity; they still respond to taps.
        if (module.isDisabled()){
            viewHolder.item.setAlpha(0.3f);
        } else {
            viewHolder.item.setAlpha(1f);
        }

        viewHolder.item.setText(module.getName());
        viewHolder.item.setSelected(module.getName().equalsIgnoreCase(selected));

        viewHolder.item.setOnClickListener(view -> {
            selected = module.getName();
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelected(module);
            }
            // Redraws all rows because the position of the previously selected row is not tracked.
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.tv);

        }
    }
}
