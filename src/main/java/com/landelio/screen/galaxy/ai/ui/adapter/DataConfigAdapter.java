/*
 * Shows TextData entries as tappable rows for the settings screen held in context. The click
 * listener is attached once per holder and looks up the item by adapter position at click time.
 * Only writable items open a ChooserSheet, and its result goes to a SettingDataSelectListener
 * built for that item and for the activity held by onSelectListener.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivityHolder;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataSelectListener;
import com.landelio.screen.galaxy.ai.ui.dialog.ChooserSheet;

import java.util.ArrayList;

public final class DataConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Used for inflating rows, so it must be set before the list creates holders.
   */
  public SettingDataActivity context;
  public ArrayList data;
  public SettingDataActivityHolder onSelectListener;

  public final class MyViewHolder extends RecyclerView.ViewHolder {
    public final TextView item;

    public MyViewHolder(View view) {
      super(view);
      this.item = (TextView) view.findViewById(R.id.tv);
      this.item.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          int adapterPosition = MyViewHolder.this.getAdapterPosition();
          // NO_POSITION is returned while the holder is not bound to an item, such as during a
          // removal, so the tap is dropped.
          if (adapterPosition != RecyclerView.NO_POSITION) {
            DataConfigAdapter myAdapter = DataConfigAdapter.this;
            TextData textData = (TextData) myAdapter.data.get(adapterPosition);
            SettingDataActivityHolder onSelectListener = myAdapter.onSelectListener;
            // Taps do nothing until onSelectListener is assigned.
            if (onSelectListener != null) {
              final FragmentActivity activity = onSelectListener.activity;
              // Read-only items ignore taps.
              if (textData.isWritable()) {
                SettingDataSelectListener listener = new SettingDataSelectListener(activity, textData);
                ChooserSheet chooserSheet = new ChooserSheet(0);
                chooserSheet.action = -1;
                chooserSheet.onSelectListener = listener;
                chooserSheet.show(activity.getSupportFragmentManager(), chooserSheet.getTag());
              }
            }
          }
        }
      });
    }
  }

  @Override
  public final int getItemCount() {
    return this.data.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
    MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
    // Rebinding only changes the text; the listener set in the holder constructor stays in place
    // and reads the current position when tapped.
    myViewHolder.item.setText(((TextData) this.data.get(i)).getContent());
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_select3, viewGroup, false));
  }
}
