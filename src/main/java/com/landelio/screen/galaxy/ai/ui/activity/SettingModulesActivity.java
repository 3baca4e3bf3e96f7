/*
 * Shows the app's modules as reorderable chips and a panel for managing whichever one is selected.
 * onCreate loads the list from Data, wires the adapter, drag reordering and the add button.
 * Tapping a chip or adding a module calls selectModule, which fills the panel and rebinds its
 * edit, toggle, delete and configure buttons to that module. Changes mutate Module objects and the
 * list returned by Data.getList in place, then refresh the adapter. Changes are saved in onStop,
 * and also right after an edit.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.databinding.ActivitySettingModulesBinding;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.Module;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.ui.adapter.ModuleSettingAdapter;
import com.landelio.screen.galaxy.ai.ui.dialog.NewModuleDialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.util.Collections;
import java.util.List;

public class SettingModulesActivity extends AppCompatActivity {

    /**
     * The adapter's onItemSelectListener is set to selectModule, so a chip tap opens that module
     * in the panel.
     */
    public interface OnItemSelectListener {
        void onItemSelected(Module module);
    }

    public ActivitySettingModulesBinding b;

    /**
     * The adapter is configured by assigning its public fields before it is attached to the
     * RecyclerView.
     */
    public ModuleSettingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate, so the window draws behind the system
        // bars from its first layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        b = ActivitySettingModulesBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        ActivityUtilsKt.handleInsets(null, this);

        b.back.setOnClickListener(v -> onBackPressed());

        List<Module> list = Data.getList(this);
        adapter = new ModuleSettingAdapter();
        adapter.context = this;
        adapter.data = list;
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        b.rv.setLayoutManager(flowLayoutManager);
        b.rv.setAdapter(adapter);

        // The listener is set after setAdapter, so it must be in place before any chip can be
        // tapped.
        adapter.onItemSelectListener = this::selectModule;

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only drag flags are given, in all four directions, because chips in a flow
                // layout can move sideways as well as between rows; swipe flags are zero.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Adjacent swaps shift every item between the two positions by one. For example,
                // dragging from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged item lands at
                // 4 and items 2 to 4 each move back one place.
                int startPosition = viewHolder.getAdapterPosition();
                int endPosition = target.getAdapterPosition();
                if (startPosition < endPosition) {
                    for (int i = startPosition; i < endPosition; i++) {
                        Collections.swap(Data.getList(getApplicationContext()), i, i + 1);
                    }
                } else {
                    for (int i = startPosition; i > endPosition; i--) {
                        Collections.swap(Data.getList(getApplicationContext()), i, i - 1);
                    }
                }
                // Without this call the rows on screen would not follow the reordered list.
                adapter.notifyItemMoved(startPosition, endPosition);
                // The list and the adapter are updated above; true lets ItemTouchHelper call
                // onMoved.
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Returning true lets a long press start a drag, and a 50 ms buzz confirms it when
                // the device has a vibrator.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                return true;
            }

            // Nothing to do here because no swipe directions are enabled.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(b.rv);

        b.btn.setOnClickListener(v -> {
            new NewModuleDialog(SettingModulesActivity.this, null, m -> {
                // The new module joins the list that the adapter shows and onStop saves.
                Data.getList(getApplicationContext()).add(m);
                // Selection is tracked by name, so the adapter highlights the chip whose name
                // matches.
                adapter.selected = m.getName();
                adapter.notifyDataSetChanged();
                selectModule(m);
            }).show();
        });
    }

    /**
     * Each call replaces the panel's click listeners, so the buttons always act on the module
     * selected most recently.
     */
    public void selectModule(Module module) {
        b.name.setText(module.getName());
        b.query.setText(module.getQuery());
        // Origin modules can be toggled but not edited or deleted.
        b.edit.setEnabled(!module.isOrigin());
        b.delete.setEnabled(!module.isOrigin());
        // The label shows the action a tap will perform, not the current state: a disabled module
        // shows "enable".
        if (module.isDisabled()) {
            b.onOffTv.setText(R.string.enable);
            b.onOffIc.setImageResource(R.drawable.ic_on);
        } else {
            b.onOffTv.setText(R.string.disable);
            b.onOffIc.setImageResource(R.drawable.ic_off);
        }
        b.edit.setOnClickListener(v -> new NewModuleDialog(SettingModulesActivity.this, module, (m) -> {
            module.setName(m.getName());
            module.setQuery(m.getQuery());
            adapter.selected = module.getName();
            adapter.notifyDataSetChanged();
            selectModule(module);
            // The save runs off the main thread so editing does not block the UI; onStop saves
            // again.
            AsyncTask.execute(() -> Data.saveList(getApplicationContext(), Data.getList(getApplicationContext())));
        }).show());
        // Only the module's flag changes here; it is written to storage when onStop saves the
        // list.
        b.onOff.setOnClickListener(v -> {
            module.setDisabled(!module.isDisabled());
            if (module.isDisabled()) {
                b.onOffTv.setText(R.string.enable);
                b.onOffIc.setImageResource(R.drawable.ic_on);
            } else {
                b.onOffTv.setText(R.string.disable);
                b.onOffIc.setImageResource(R.drawable.ic_off);
            }
            adapter.notifyDataSetChanged();
        });
        // The panel is hidden and the selection cleared because the module it showed is gone. The
        // removal is saved in onStop.
        b.delete.setOnClickListener(v -> {
            Data.getList(getApplicationContext()).remove(module);
            b.confPan.setVisibility(View.GONE);
            adapter.selected = null;
            adapter.notifyDataSetChanged();
            Toast.makeText(this, R.string.deleted, Toast.LENGTH_SHORT).show();
        });
        // Only modules whose query equals the TRANSLATE or TONE enum name get a configure button.
        // It opens SettingDataActivity with the matching DataType in the "DATA" extra.
        if (module.getQuery().equals(ModuleEnum.TRANSLATE.name())) {
            b.config.setVisibility(View.VISIBLE);
            b.config.setOnClickListener(v -> {
                Intent intent = new Intent(SettingModulesActivity.this, SettingDataActivity.class);
                intent.putExtra("DATA", DataType.LANGUAGE);
                startActivity(intent);
            });
        } else if (module.getQuery().equals(ModuleEnum.TONE.name())) {
            b.config.setVisibility(View.VISIBLE);
            b.config.setOnClickListener(v -> {
                Intent intent = new Intent(SettingModulesActivity.this, SettingDataActivity.class);
                intent.putExtra("DATA", DataType.TONE);
                startActivity(intent);
            });
        } else {
            b.config.setVisibility(View.GONE);
        }
        b.confPan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        // The save runs before super.onStop, so reorders, toggles, additions and deletions persist
        // whenever the screen leaves view.
        Data.saveList(getApplicationContext(), Data.getList(getApplicationContext()));
        super.onStop();
    }

}
