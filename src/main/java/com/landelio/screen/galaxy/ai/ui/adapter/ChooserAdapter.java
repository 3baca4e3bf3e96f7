/*
 * Lists TextData choices in a RecyclerView and tracks one selected content string, highlighting
 * the row that matches it. A null entry shows as an "other" row that never becomes selected.
 * Clicks and long presses are reported to onItemSelectListener, and a click on a non-null row then
 * makes that row selected and redraws the whole list.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.TextData;

import java.util.ArrayList;

public final class ChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public final ArrayList data;
  /**
   * Content of the last clicked non-null item. It is null until the first such click, so nothing
   * is highlighted before then.
   */
  public String selected;
  /**
   * Picks the row layout and decides whether a click can report an already-selected item.
   */
  public final boolean selectable;
  public ChooserAdapter.OnItemSelectListener onItemSelectListener;

  public static final class MyViewHolder extends RecyclerView.ViewHolder {
    public final TextView item;

    public MyViewHolder(View view) {
      super(view);
      this.item = (TextView) view.findViewById(R.id.tv);
    }
  }

  public interface OnItemSelectListener {
    void onSelect(boolean selected, TextData textData, int i);
  }

  public ChooserAdapter(Context context, ArrayList data, boolean selectable) {
    this.context = context;
    this.data = data;
    this.selectable = selectable;
  }

  @Override
  public final int getItemCount() {
    return this.data.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
    ChooserAdapter.MyViewHolder myViewHolder = (ChooserAdapter.MyViewHolder) viewHolder;
    final TextData textData = (TextData) this.data.get(i);
    if (textData != null) {
      myViewHolder.item.setText(textData.getContent());
      // The highlight uses the same exact comparison as the click check.
      myViewHolder.item.setSelected(textData.getContent().equals(this.selected));
    } else {
      myViewHolder.item.setText(R.string.other);
      myViewHolder.item.setSelected(false);
    }
    myViewHolder.item.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ChooserAdapter myAdapter = ChooserAdapter.this;
        ChooserAdapter.OnItemSelectListener onItemSelectListener = myAdapter.onItemSelectListener;
        if (onItemSelectListener != null) {
          if (textData != null) {
            // The flag is computed before selected is updated, so true means the row was already
            // selected. Example: with selected "A" and selectable true, clicking "A" reports true,
            // while clicking "B" reports false and then "B" becomes selected.
            onItemSelectListener.onSelect(myAdapter.selectable ? textData.getContent().equals(myAdapter.selected) : false, textData, i);
          } else {
            onItemSelectListener.onSelect(false, null, i);
          }
        }
        if (textData != null) {
          myAdapter.selected = textData.getContent();
          // A full refresh rebinds every row, which moves the highlight and renews the positions
          // the listeners captured.
          myAdapter.notifyDataSetChanged();
        }
      }
    });
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
      @Override // android.view.View.OnLongClickListener
      public final boolean onLongClick(View view) {
        ChooserAdapter.OnItemSelectListener onItemSelectListener = ChooserAdapter.this.onItemSelectListener;
        if (onItemSelectListener == null) {
          return false;
        }
        // textData may be null here, for the other row.
        onItemSelectListener.onSelect(true, textData, i);
        // Returning false leaves the press unconsumed, so the click listener also runs when the
        // finger is released.
        return false;
      }
    };
    myViewHolder.item.setOnLongClickListener(longClickListener);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View inflate;
    if (this.selectable) {
      inflate = LayoutInflater.from(this.context).inflate(R.layout.item_select2, viewGroup, false);
    } else {
      inflate = LayoutInflater.from(this.context).inflate(R.layout.item_select, viewGroup, false);
    }
    return new ChooserAdapter.MyViewHolder(inflate);
  }
}
