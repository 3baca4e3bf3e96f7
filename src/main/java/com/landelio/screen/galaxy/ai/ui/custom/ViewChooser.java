/*
 * A collapsible selector: toggle shows or hides the option list and turns the arrow, and the
 * setValue methods record the picked option and display its content. loadData fills the options
 * through SharedRunnable 19, and the adapter's callback feeds choices back into setValue(boolean,
 * TextData, int). headerTv, valueTv, arrowIm and rv start null and must be assigned before
 * setValue or toggle runs.
 */
package com.landelio.screen.galaxy.ai.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.ChooserAdapter;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;

import java.util.ArrayList;

/**
 * One parameter of a module (its DataType): a header with the chosen value and an arrow, over the
 * list of options. The views are inflated from view_chooser and set by the caller (ModuleActivity).
 * value is the chosen option's value (sent to the backend), valueP its shown content.
 */
public class ViewChooser extends LinearLayout {
    public ArrayList<TextData> data;
    public TextView headerTv;
    public TextView valueTv;
    public ImageView arrowIm;
    public RecyclerView rv;
    public ChooserAdapter adapter;
    public FragmentManager fragmentManager;
    public DataType dataType;
    public String value;
    public String valueP;

    public ViewChooser(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setValue(TextData textData) {
        // value and valueP are overwritten together, so they always describe the same option.
        value = textData.getValue();
        valueP = textData.getContent();
        valueTv.setText(valueP);
    }

    /**
     * ChooserAdapter's listener: an option becomes the value and the list closes; the trailing null
     * ("other") opens the tag manager to add one.
     */
    public void setValue(boolean selected, TextData textData, int i) {
        // The dataType field must be set first, because it is what the tag manager receives; the
        // current value and the list state stay as they were.
        if (textData == null) {
            Intent intent = new Intent(getContext(), SettingDataActivity.class);
            intent.putExtra("DATA", dataType);
            intent.putExtra("CREATE", true);
            getContext().startActivity(intent);
            return;
        }
        setValue(textData);
        // Only an open list is closed; calling toggle unconditionally would open a collapsed one.
        if (rv.getVisibility() == View.VISIBLE) toggle();
    }

    /**
     * Expands or collapses the option list; the arrow points up while it is open.
     */
    public void toggle() {
        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            // Rotations 0 and 180 follow the list's visibility, so the arrow matches the list
            // after every call.
            arrowIm.setRotation(0);
        } else {
            rv.setVisibility(View.VISIBLE);
            arrowIm.setRotation(180);
        }
    }

    /**
     * Reads the stored options of dataType (off the main thread), then the trailing "other" entry.
     */
    public void loadData(DataType dataType) {
        new SharedRunnable(19, this, dataType).run();
    }
}
