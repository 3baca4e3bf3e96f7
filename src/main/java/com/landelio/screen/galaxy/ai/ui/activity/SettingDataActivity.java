/*
 * Screen that lists the TextData entries of one DataType and lets the user add, edit, reorder and
 * delete them, then writes the new order back to the database. onCreate checks that the layout's
 * views exist and reads the type from the intent, finishing at once when it is absent. It then
 * wires the add dialog, a flow-layout RecyclerView and drag reordering, all over a single
 * ArrayList that the adapter shares. Entries are loaded from masterDao on a background thread and
 * appended on the UI thread, and the save button renumbers the list from 1 and updates it before
 * closing. The public data, adapter and type fields are also used by SettingDataSelectListener and
 * RemoveDataRunnable.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.databinding.ActivitySettingDataBinding;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.adapter.DataConfigAdapter;
import com.landelio.screen.galaxy.ai.ui.dialog.MyPrDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.NewTagDialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.telriro.ads.banner.PhShimmerBannerAdView;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.util.ArrayList;
import java.util.Collections;

public class SettingDataActivity extends AppCompatActivity {
    public DataConfigAdapter adapter;
    public ActivitySettingDataBinding b;
    /**
     * Same list object the adapter reads; every add, edit, move and delete changes it in place and
     * then notifies the adapter.
     */
    public ArrayList<TextData> data;
    /**
     * Taken from the DATA intent extra; it supplies the title, is passed to each NewTagDialog and
     * is the key for the database query.
     */
    public DataType type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_setting_data, null, false);
        // missingId always holds the id being looked up, so the exception at the end names the first
        // view that was not found.
        int missingId = R.id.add;
        ImageView add = ViewBindings.findChildViewById(view, R.id.add);
        if (add != null) {
            missingId = R.id.back;
            LinearLayout back = ViewBindings.findChildViewById(view, R.id.back);
            if (back != null) {
                missingId = R.id.banner;
                PhShimmerBannerAdView banner = ViewBindings.findChildViewById(view, R.id.banner);
                if (banner != null) {
                    missingId = R.id.bottom;
                    LinearLayout bottom = ViewBindings.findChildViewById(view, R.id.bottom);
                    if (bottom != null) {
                        missingId = R.id.btn;
                        TextView btn = ViewBindings.findChildViewById(view, R.id.btn);
                        if (btn != null) {
                            missingId = R.id.header;
                            RelativeLayout header = ViewBindings.findChildViewById(view, R.id.header);
                            if (header != null) {
                                missingId = R.id.rv;
                                RecyclerView rv = ViewBindings.findChildViewById(view, R.id.rv);
                                if (rv != null) {
                                    missingId = R.id.title;
                                    TextView title = ViewBindings.findChildViewById(view, R.id.title);
                                    if (title != null) {
                                        // banner, bottom and header are only checked for presence;
                                        // the binding keeps the root plus add, back, btn, rv and
                                        // title.
                                        this.b = new ActivitySettingDataBinding((ConstraintLayout) view, add, back, btn, rv, title);
                                        setContentView(view);
                                        ActivityUtilsKt.handleInsets(null, this);
                                        this.type = (DataType) getIntent().getSerializableExtra("DATA");
                                        TextData textData = (TextData) getIntent().getSerializableExtra("VALUE");
                                        boolean asNew = getIntent().getBooleanExtra("CREATE", false);
                                        // Without a type there is nothing to query, so the
                                        // activity closes before any listener beyond back and add
                                        // is set or any data is loaded.
                                        if (this.type == null) {
                                            finish();
                                            return;
                                        }
                                        this.b.title.setText(this.type.getTitle());
                                        this.b.back.setOnClickListener(v -> onBackPressed());
                                        // The callback reads data and adapter only when a save
                                        // happens, after both are set below; a newly saved item is
                                        // appended at the end of the list.
                                        this.b.add.setOnClickListener(v -> new NewTagDialog(this, null, this.type,
                                                saved -> {
                                                    this.data.add(saved);
                                                    this.adapter.notifyDataSetChanged();
                                                }).show());
                                        // adapter.data points at this same list, so later changes
                                        // to it appear once a notify call is made.
                                        this.data = new ArrayList<>();
                                        this.adapter = new DataConfigAdapter();
                                        this.adapter.context = this;
                                        this.adapter.data = this.data;
                                        FlowLayoutManager flm = new FlowLayoutManager();
                                        flm.setAutoMeasureEnabled(true);
                                        this.b.rv.setLayoutManager(flm);
                                        this.b.rv.setAdapter(this.adapter);
                                        // A VALUE extra opens that item for editing right away;
                                        // CREATE is only honoured when no VALUE extra is given.
                                        if (textData != null) {
                                            // The saved item replaces the element whose id
                                            // matches; if no element has that id, the list and
                                            // adapter are left untouched.
                                            NewTagDialog newTagDialog = new NewTagDialog(this, textData, this.type, saved -> {
                                                // Replace the edited item in place
                                                int index = -1;
                                                for (int j = 0; j < this.data.size(); j++) {
                                                    if (this.data.get(j).getId() == saved.getId()) {
                                                        index = j;
                                                        break;
                                                    }
                                                }
                                                if (index >= 0) {
                                                    this.data.set(index, saved);
                                                    this.adapter.notifyDataSetChanged();
                                                }
                                            });
                                            newTagDialog.show();
                                        } else if (asNew) {
                                            // Runs the add listener, so the new-item dialog opens
                                            // as if the add button were tapped.
                                            this.b.add.callOnClick();
                                        }
                                        this.adapter.onSelectListener = new SettingDataActivityHolder(this);
                                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                                            // Drag up, down, start and end; no swipe
                                            @Override
                                            public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                                                // Only drag directions are given and swipe flags are
                                                // zero, so no swipe gesture starts and onSwiped can
                                                // stay empty.
                                                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END);
                                            }

                                            @Override
                                            public final boolean isLongPressDragEnabled() {
                                                // This runs each time ItemTouchHelper asks whether
                                                // long-press drag is on, giving a 50 ms one-shot
                                                // vibration before answering true.
                                                Vibrator vibrator = (Vibrator) SettingDataActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                                                if (vibrator != null) {
                                                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                                                }
                                                return true;
                                            }

                                            @Override
                                            public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder2) {
                                                // Adjacent swaps carry the dragged item to the
                                                // target and shift the ones between by one, e.g.
                                                // [A,B,C,D] with pos1=0 and pos2=2 becomes [B,A,C,D]
                                                // then [B,C,A,D].
                                                int pos1 = viewHolder.getAdapterPosition();
                                                int pos2 = viewHolder2.getAdapterPosition();
                                                if (pos1 < pos2) {
                                                    for (int i = pos1; i < pos2; i++) {
                                                        Collections.swap(data, i, i + 1);
                                                    }
                                                } else {
                                                    for (int i = pos1; i > pos2; i--) {
                                                        Collections.swap(data, i, i - 1);
                                                    }
                                                }
                                                // Tells the adapter about the single move so it can
                                                // animate it instead of rebinding the whole list.
                                                adapter.notifyItemMoved(pos1, pos2);
                                                // The list and the adapter are already updated, as
                                                // in SettingModulesActivity; true lets
                                                // ItemTouchHelper call onMoved.
                                                return true;
                                            }

                                            @Override
                                            public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                                            }
                                        });
                                        itemTouchHelper.attachToRecyclerView(this.b.rv);
                                        // Saving shows a progress dialog while the database write
                                        // runs off the UI thread, then dismisses it and closes the
                                        // screen.
                                        this.b.btn.setOnClickListener(v -> {
                                            MyPrDialog dialog = new MyPrDialog(this);
                                            dialog.show();
                                            AsyncTask.execute(() -> {
                                                // Store the current order as positions starting at 1
                                                int pos = 0;
                                                for (TextData item : this.data) {
                                                    pos++;
                                                    item.setPos(pos);
                                                }
                                                // The activity only finishes after this update
                                                // returns, so the new order is written before the
                                                // screen closes.
                                                MyApp.database.masterDao().update(this.data);
                                                runOnUiThread(() -> {
                                                    dialog.dismiss();
                                                    finish();
                                                });
                                            });
                                        });
                                        // The DAO query runs off the UI thread; the list is only
                                        // touched inside runOnUiThread, where the adapter is
                                        // notified.
                                        AsyncTask.execute(() -> {
                                            ArrayList<TextData> all = MyApp.database.masterDao().getAll(this.type);
                                            runOnUiThread(() -> {
                                                // Appended rather than replaced, so any item added
                                                // through the dialog before the load returns stays
                                                // ahead of the loaded ones.
                                                this.data.addAll(all);
                                                this.adapter.notifyDataSetChanged();
                                            });
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups above returns null; the message names that
        // view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
