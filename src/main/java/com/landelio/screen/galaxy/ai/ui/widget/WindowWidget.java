/*
 * Runs a floating overlay panel that offers AI modules for an on-screen field and shows the reply.
 * A module pick ends in one of three places: a custom-question dialog, an option list built by
 * loadOptions and showList, or a direct request through process. process sends the field's screen
 * text through Retrofit, then fills the reply view that copy, fill, speech and retry act on. The
 * static showing flag, the field, the pending call and the failure count are shared by the click
 * handlers and the network callbacks. field and widgetListener must be set before the user can
 * interact with the panel.
 */
package com.landelio.screen.galaxy.ai.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.data.data.Mix;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.MessageData;
import com.landelio.screen.galaxy.ai.models.MessageResult;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.ChooserAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.HorizontalSpaceItemDecoration;
import com.landelio.screen.galaxy.ai.ui.adapter.ModuleAdapter;
import com.landelio.screen.galaxy.ai.ui.dialog.CustomDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.UUIDUtils;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the touch listener so that dragging the card moves the panel fl up and down within
 * the window.
 */
public final class WindowWidget implements View.OnTouchListener {
    /**
     * The constructor stores the application context, so the overlay and the activities it starts
     * do not depend on an activity's lifetime.
     */
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    /**
     * Root view of the inflated layout, which the window manager adds and removes as one unit.
     */
    public final RelativeLayout container;
    public final FrameLayout overlay;
    public final View card;
    /**
     * The movable panel whose translationY is set by animate and by dragging.
     */
    public final View fl;
    public final View pb;
    public final View replyPan;
    public final TextView counterTv;
    public final TextView replyTv;
    public final TextView replyRefTv;
    public final View optionList;
    public final RecyclerView rv;
    public final View copy;
    public final View retry;
    public final View speech;
    public final View fill;
    public final RecyclerView moduleRv;
    public final ModuleAdapter moduleAdapter;
    /**
     * The request in flight, kept so that a newer request or dismiss can cancel it.
     */
    public Call<MessageResult> call;
    /**
     * Read by every button handler and by process, so it must be non-null before the first click.
     */
    public ElementField field;
    public WidgetListener widgetListener;
    /**
     * Static, so it is shared by all instances; dismiss clears it, and process and both callbacks
     * return early while it is false.
     */
    public static boolean showing = false;
    /**
     * Offset between fl's top and the finger's raw Y at touch-down, so the grabbed point stays
     * under the finger while dragging.
     */
    public float dY;
    /**
     * Count of consecutive network failures for the current request chain; any HTTP response
     * resets it to 0.
     */
    public int failures = 0;
    /**
     * True from resize until animate's end action, and while true a tap on the container does not
     * dismiss.
     */
    public boolean animating;

    public WindowWidget(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent because the view becomes the root of its own overlay window.
        container = (RelativeLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_window, null);
        params = Utils.initFullParams();
        params.gravity = Gravity.TOP | Gravity.START;
        overlay = container.findViewById(R.id.overlay);
        card = container.findViewById(R.id.card);
        fl = container.findViewById(R.id.fl);
        replyPan = container.findViewById(R.id.ai_response_pan);
        counterTv = container.findViewById(R.id.counter);
        replyRefTv = container.findViewById(R.id.ref);
        replyTv = container.findViewById(R.id.ia_reply_text);
        pb = container.findViewById(R.id.progress_pan);
        optionList = container.findViewById(R.id.options);
        rv = container.findViewById(R.id.rv);
        copy = container.findViewById(R.id.copy);
        speech = container.findViewById(R.id.speech);
        fill = container.findViewById(R.id.fill);
        retry = container.findViewById(R.id.retry);
        moduleRv = container.findViewById(R.id.moduleRv);
        // rv holds the option chips that showList fills; moduleRv below holds the module chips.
        rv.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new HorizontalSpaceItemDecoration((int) this.context.getResources().getDimension(R.dimen.module_spacing),
                (int) this.context.getResources().getDimension(R.dimen.module_spacing)));
        container.findViewById(R.id.close).setOnClickListener(v -> dismiss(false));
        // A tap outside the card dismisses the panel, but not while the panel is still sliding
        // into place.
        container.setOnClickListener(v -> {
            if (animating) return;
            dismiss(false);
        });
        // Sends the reply in the TEXT extra and passes true to dismiss, so dismiss does not send a
        // second DONE broadcast without text.
        fill.setOnClickListener(v -> {
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_DONE")
                    .putExtra("TEXT", field.getResponse()));
            dismiss(true);
        });
        // Repeats the last module, target and label stored on field by process, with a null query.
        retry.setOnClickListener(v -> process(field.getModule(), null, field.getTo(), field.getLibel()));
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("ai_response", field.getResponse());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this.context, R.string.ctc, Toast.LENGTH_SHORT).show();
        });
        // The report is sent only when the button turns on, and both callbacks ignore the result.
        speech.setOnClickListener(v -> {
            speech.setSelected(!speech.isSelected());
            if (speech.isSelected() && showing && this.context != null) {
                Toast.makeText(this.context, R.string.thank_fyf, Toast.LENGTH_SHORT).show();
                NService.getInstance()
                        .getAPIServices()
                        .report("[" + field.getScreenText() + "] [" + field.getResponse() + "]", "bad")
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                            }

                            @Override
                            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                            }
                        });
            }
        });
        moduleAdapter = new ModuleAdapter(this.context, Data.getActiveList(this.context));
        moduleAdapter.onItemSelectListener = module -> {
            // The custom chip asks for a question in CustomDialog, which sends it back with the field.
            if (module == null) {
                Intent intent = new Intent(this.context, CustomDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("FIELD", field);
                dismiss(false);
                this.context.startActivity(intent);
                return;
            }
            // A built-in module with options (language, length, tone) offers its list first.
            DataType[] types = module.isOrigin() ? ModuleEnum.valueOf(module.getValue()).getData() : new DataType[0];
            if (types.length > 0) {
                // Only the first option type is offered, with null data, so the list is not
                // scrolled to its end.
                showList(types[0], null, module.getValue());
                return;
            }
            process(module.getValue(), null, null, null);
        };
        moduleRv.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        moduleRv.addItemDecoration(new HorizontalSpaceItemDecoration((int) this.context.getResources().getDimension(R.dimen.module_spacing),
                (int) this.context.getResources().getDimension(R.dimen.module_spacing)));
        moduleRv.setAdapter(moduleAdapter);
        card.setOnTouchListener(this);
    }

    /**
     * Runs after resize's delay so fl's height is measured; its end action clears animating and
     * scrolls the module chips to the last one.
     */
    public final void animate() {
        // place the panel above the field, or below it when there is no room above
        int y = field.getTop() - Utils.overlayTop;
        // Example with field top 800, Utils.overlayTop 50 and fl height 300: y = 450. With top 200 the
        // result is negative, so bottom - overlayTop is used instead. If that overflows the container, the
        // above position is used again and clamped to 0.
        y -= fl.getHeight();
        if (y < 0) y = field.getBottom() - Utils.overlayTop;
        if (y + fl.getHeight() >= container.getHeight()) y = field.getTop() - Utils.overlayTop - fl.getHeight();
        if (y < 0) y = 0;
        fl.animate()
                .translationY(y)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    animating = false;
                    // Posted so the scroll runs after the list has laid out.
                    moduleRv.post(() -> moduleRv.scrollToPosition(moduleAdapter.data.size() - 1));
                })
                .start();
    }

    /**
     * Without filled, listeners get a DONE broadcast with no TEXT extra; removeView throws if the
     * container is not attached, which the catch absorbs, and widgetListener is notified in either
     * case, so it must not be null.
     */
    public final void dismiss(boolean filled) {
        if (!filled)
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_DONE"));
        try {
            if (call != null) call.cancel();
            optionList.setVisibility(View.GONE);
            showing = false;
            windowManager.removeView(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        widgetListener.onDismiss();
    }

    /**
     * Waits 500 ms so the visibility changes just made are laid out before animate reads the
     * heights; new Handler() binds to the calling thread's Looper, so this must be called on the
     * main thread.
     */
    public final void resize() {
        animating = true;
        new Handler().postDelayed(this::animate, 500L);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: fl at y 400 and finger at 650 gives dY -250; moving the finger to 700
                // gives y 450 in ACTION_MOVE.
                dY = fl.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY() + dY;
                // Clamps y to 0 through root height minus panel height; with a root of 2000 and a
                // panel of 300, y stays between 0 and 1700.
                if (y <= 0) y = 0;
                else if (y + fl.getHeight() >= fl.getRootView().getHeight())
                    y = fl.getRootView().getHeight() - fl.getHeight();
                fl.animate().translationY(y).start();
                break;
            case MotionEvent.ACTION_UP:
                break;
            // Other actions are left unconsumed; DOWN, MOVE and UP return true so the card keeps
            // the gesture.
            default:
                return false;
        }
        return true;
    }

    /**
     * Sends one request for module and shows its reply; text is the custom question, to and libel
     * come from a chosen option, and failed calls retry through this same method.
     */
    public final void process(String module, String text, String to, String libel) {
        // Also stops queued retries once the overlay is gone.
        if (!showing) return;
        // Users with no active purchase and no remaining requests see the quota dialog instead,
        // and the overlay closes first.
        if (!PhUtils.hasActivePurchase() && Data.getSession(context).getRemain() <= 0) {
            Intent reqR = new Intent(context, RequestRemainingDialog.class);
            reqR.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            reqR.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reqR.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            reqR.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            dismiss(false);
            context.startActivity(reqR);
            return;
        }
        // Shows the spinner in place of any earlier reply and re-positions the panel for the new
        // height.
        pb.setVisibility(View.VISIBLE);
        replyPan.setVisibility(View.GONE);
        card.setVisibility(View.VISIBLE);
        resize();
        // Stored on field so retry and the response callback can reuse them.
        field.setTo(to);
        field.setLibel(libel);
        field.setModule(module);
        // The cancelled call's onFailure sees isCanceled and does not retry.
        if (call != null) {
            call.cancel();
            call = null;
        }
        MessageData chatData = new MessageData();
        chatData.setModule(module);
        chatData.setUserId(Data.getSession(context).getId());
        chatData.setSku(Data.getSession(context).getSku());
        chatData.setText(field.getScreenText());
        chatData.setQuery(text);
        chatData.setTo(to);
        // request signature derived from the screen text
        chatData.k = Mix.md5Hex(chatData.getText());
        // k is the SHA-256 hex of the MD5 hex of the screen text followed by a constant string.
        chatData.k = Mix.sha256Hex(chatData.k + "SALT_PLACEHOLDER");
        call = NService.getInstance()
                .getAPIServices()
                .ask(chatData);
        call.enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(@NonNull Call<MessageResult> call, Response<MessageResult> response) {
                // Replies that arrive after dismissal are dropped.
                if (!showing) return;
                failures = 0;
                if (response.raw().isSuccessful() && response.body() != null) {
                    field.setResponse(response.body().getMessage());
                    replyTv.setText(field.getResponse());
                    replyPan.setVisibility(View.VISIBLE);
                    card.setVisibility(View.VISIBLE);
                    speech.setSelected(false);
                    replyRefTv.setText(libel);
                    // Only non-purchasers have their session count updated and saved, with the
                    // counter shown only when the session asks for it.
                    if (!PhUtils.hasActivePurchase()) {
                        Data.getSession(context).updateRemain();
                        if (!Data.getSession(context).isMustShowRemain())
                            counterTv.setVisibility(View.GONE);
                        else {
                            counterTv.setVisibility(View.VISIBLE);
                            counterTv.setText(context.getString(R.string.p_rem, Data.getSession(context).getRemain()));
                        }
                        Data.save(context);
                    } else counterTv.setVisibility(View.GONE);
                    // The reply pan changes the panel's height, so the panel is placed again.
                    resize();
                } else {
                    // HTTP 400 replaces the session id with a fresh key and closes silently; any
                    // other error code shows a toast first.
                    if (response.raw().code() == 400) {
                        Data.getSession(context).setId(UUIDUtils.genKey(context));
                        Data.save(context);
                    } else {
                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    }
                    dismiss(false);
                }
                // Still runs after an error dismissal; the card stays hidden when no reply has
                // been stored on field yet.
                pb.setVisibility(View.GONE);
                if (field.getResponse() == null) card.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<MessageResult> call, @NonNull Throwable t) {
                // A call cancelled for a newer request is not retried.
                if (!showing || call.isCanceled()) return;
                // Allows three attempts in total: failures goes 0 to 1 and 1 to 2 on retries, and the
                // third failure closes the overlay.
                if (failures >= 2) {
                    failures = 0;
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    dismiss(false);
                    return;
                }
                failures++;
                // Retries with the same arguments, so the showing and quota checks apply again.
                process(module, text, to, libel);
            }
        });
    }

    /**
     * Shows the options that loadOptions lists for type; a pick asks module with its value and
     * content.
     */
    public final void showList(DataType type, TextData data, String module) {
        ArrayList<TextData> masterDataList = new ArrayList<>();
        ChooserAdapter chooserAdapter = new ChooserAdapter(context, masterDataList, false);
        rv.setAdapter(chooserAdapter);
        // The module card is hidden while the option chips are shown.
        card.setVisibility(View.GONE);
        // A non-edit tap on the trailing null entry opens the create screen, a non-edit tap on an
        // option sends the request with its value and content, and an edit tap opens the edit
        // screen only for writable options.
        chooserAdapter.onItemSelectListener = (edit, selected, pos) -> {
            if (!edit) {
                if (selected == null) {
                    Intent intent = new Intent(context, SettingDataActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("DATA", type);
                    intent.putExtra("CREATE", true);
                    dismiss(false);
                    context.startActivity(intent);
                    return;
                }
                String to = selected.getValue();
                String libel = selected.getContent();
                process(module, null, to, libel);
            } else if (selected != null && selected.isWritable()) {
                Intent intent = new Intent(context, SettingDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("DATA", type);
                intent.putExtra("VALUE", selected);
                dismiss(false);
                context.startActivity(intent);
            }
        };
        masterDataList.clear();
        optionList.setVisibility(View.VISIBLE);
        // The callback refreshes the chips and re-positions the panel once the options are in the
        // list.
        loadOptions(context, type, masterDataList, () -> {
            chooserAdapter.notifyDataSetChanged();
            if (data != null) rv.scrollToPosition(masterDataList.size() - 1);
            resize();
        });
    }

    /**
     * Fills options with the choices of type: REPLY's three fixed lengths right away, other types
     * from the database off the main thread. done runs on the main thread once options is filled.
     */
    public static void loadOptions(Context context, DataType type, List<TextData> options, Runnable done) {
        // REPLY gets three fixed lengths with no trailing null, so it has no create entry; the
        // callback runs at once on the calling thread.
        if (DataType.REPLY.equals(type)) {
            options.add(new TextData(type, context.getString(R.string.shortt), "short"));
            options.add(new TextData(type, context.getString(R.string.medium), "medium"));
            options.add(new TextData(type, context.getString(R.string.longg), "long"));
            done.run();
        } else {
            // The database read runs on AsyncTask's background executor, because Room-style DAOs
            // are not read on the main thread.
            AsyncTask.execute(() -> {
                List<TextData> stored = MyApp.database.masterDao().getAll(type);
                // options is filled on the main thread, where its adapter reads it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    options.addAll(stored);
                    // trailing null entry stands for "create new"
                    options.add(null);
                    done.run();
                });
            });
        }
    }

    /** Notified after the widget has been dismissed. */
    public interface WidgetListener {
        /**
         * Called at the end of every dismiss, whether or not the view removal succeeded.
         */
        void onDismiss();
    }
}
