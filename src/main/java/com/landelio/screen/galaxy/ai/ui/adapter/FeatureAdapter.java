/*
 * Adapts a list of ModuleEnum values to RecyclerView cards. onCreateViewHolder inflates
 * item_feature into a MyViewHolder, which looks up its three views once, and onBindViewHolder
 * fills them from the module at that position. The list is kept by reference and read on every
 * bind, so changes to it show only after the owner notifies the adapter.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;

import java.util.ArrayList;

/**
 * Home grid of feature modules: one card per module with its picture, name and colour. A tap
 * hands the module to the listener, which must be set before any click.
 */
public final class FeatureAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate the item layout and to resolve module colours.
     */
    public final Context context;
    public final ArrayList<ModuleEnum> data;
    public OnSelectListener listener;

    public FeatureAdapter(Context context, ArrayList<ModuleEnum> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ModuleEnum module = data.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.name.setText(module.getName());
        viewHolder.img.setImageResource(module.getImg());
        // ContextCompat.getColor takes a colour resource id, so module.getColor() must return a
        // resource id, not a packed colour value.
        viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, module.getColor()));
        // The lambda captures this bind's module, so a recycled holder gets a fresh listener on
        // each bind and never reports an old item. The listener field is read at click time, not
        // at bind time.
        viewHolder.container.setOnClickListener(view -> listener.onSelect(module));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feature, parent, false);
        return new MyViewHolder(view);
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView img;
        public final TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnSelectListener {
        void onSelect(ModuleEnum module);
    }
}
