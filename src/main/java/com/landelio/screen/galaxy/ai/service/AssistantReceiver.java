/*
 * Drives the floating assistant from broadcasts: one receiver switches on the action to build,
 * hide, dismiss or reposition a ball widget and to show a window widget over a screen field. The
 * widgets sit in static fields, so every receiver instance and the static helpers share one ball
 * and, through a weak reference, one window. hide, show and reset only send broadcasts back to
 * this class; the widget work happens in onReceive or in tasks it posts to the main looper. For
 * SHOW_WINDOW, a query, then text data, then a data type decides how the window is filled.
 */
package com.landelio.screen.galaxy.ai.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.widget.BallWidget;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.lang.ref.WeakReference;

public class AssistantReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances: null means no ball exists, so the next SHOW_RECEIVER builds one;
     * DISMISS_RECEIVER sets it back to null.
     */
    public static BallWidget ballWidget;
    /**
     * onReceive sets this to false on SHOW_RECEIVER and on DISMISS_RECEIVER and never sets it to
     * true.
     */
    public static boolean setting;
    /**
     * Held weakly so the window can be reused across SHOW_WINDOW broadcasts; when it has been
     * collected or cleared, the next SHOW_WINDOW builds a new one.
     */
    public static WeakReference<WindowWidget> windowWidgetRef;

    /**
     * Sends an explicit HIDE_RECEIVER broadcast to this class: true in the ACTION extra hides the
     * ball's container and false shows it again. It has no effect while no ball exists.
     */
    public static void hide(Context context, boolean hide) {
        Intent intent = new Intent(context, AssistantReceiver.class);
        intent.setAction("com.landelio.screen.galaxy.ai.HIDE_RECEIVER");
        intent.putExtra("ACTION", hide);
        context.sendBroadcast(intent);
    }

    /**
     * Asks this receiver for the ball (SHOW_RECEIVER): it is built when missing, otherwise the
     * service is told the assistant is ready.
     */
    public static void reset(MyAccessibilityService service) {
        // The broadcast is sent from a task on the main looper and carries the service's
        // assistantViewConfirmed value as the CONFIRMED extra.
        new Handler(Looper.getMainLooper()).post(new SendShowReceiverTask(service, service.assistantViewConfirmed));
    }

    /**
     * Shows the ball again after it was hidden, building it first when it is gone.
     */
    public static void show(MyAccessibilityService service) {
        // The HIDE broadcast with false makes an existing ball visible again; when no ball exists
        // it does nothing, and the SHOW_RECEIVER sent by reset builds one.
        hide(service, false);
        reset(service);
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();
        if ("com.landelio.screen.galaxy.ai.SHOW_RECEIVER".equals(action)) {
            // The ball is built in a task posted to the main thread; the ready broadcast goes out
            // only when a ball already exists, and only through LocalBroadcastManager, so only
            // receivers in this process get it.
            if (ballWidget == null) {
                new Handler(Looper.getMainLooper()).post(() -> ballWidget = new BallWidget(context));
            } else {
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
                instance.sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_ASSISTANT_READY"));
            }
            setting = false;
        } else if ("com.landelio.screen.galaxy.ai.DISMISS_RECEIVER".equals(action)) {
            if (ballWidget != null) {
                BallWidget ballWidget2 = ballWidget;
                try {
                    // Removes the ball's container from the window manager and then empties the
                    // container's parent.
                    if (ballWidget2.context != null && ballWidget2.container != null) {
                        ((WindowManager) ballWidget2.context.getSystemService(Context.WINDOW_SERVICE)).removeView(ballWidget2.container);
                        ballWidget2.container.invalidate();
                        ((ViewGroup) ballWidget2.container.getParent()).removeAllViews();
                        ballWidget2.container = null;
                    }
                } catch (Exception e) {
                    // Any failure during removal still drops the container reference, and the
                    // static fields below are cleared either way, so the next SHOW_RECEIVER builds
                    // a new ball.
                    ballWidget2.container = null;
                }
                ballWidget = null;
                windowWidgetRef = null;
                setting = false;
            }
        } else if ("com.landelio.screen.galaxy.ai.HIDE_RECEIVER".equals(action)) {
            if (ballWidget != null) {
                // A missing ACTION extra reads as false, so the container is made visible.
                if (intent.getBooleanExtra("ACTION", false)) {
                    ballWidget.container.setVisibility(View.GONE);
                } else {
                    ballWidget.container.setVisibility(View.VISIBLE);
                }
            }
        } else if ("com.landelio.screen.galaxy.ai.SHOW_WINDOW_RECEIVER".equals(action)) {
            // FIELD is required: elementField's getters are called below without a null check.
            // QUERY, TEXT_DATA and DATA_TYPE may be absent.
            final ElementField elementField = (ElementField) intent.getSerializableExtra("FIELD");
            final String query = intent.getStringExtra("QUERY");
            TextData textData = (TextData) intent.getSerializableExtra("TEXT_DATA");
            DataType dataType = (DataType) intent.getSerializableExtra("DATA_TYPE");
            // Reuses the window still held by the weak reference; only a newly built one is stored
            // back into it.
            final WindowWidget widget = AssistantReceiver.windowWidgetRef != null ? AssistantReceiver.windowWidgetRef.get() : null;
            final WindowWidget windowWidget = widget == null ? new WindowWidget(context.getApplicationContext()) : widget;
            if (widget == null) {
                AssistantReceiver.windowWidgetRef = new WeakReference<WindowWidget>(windowWidget);
            }
            // On dismiss the kept window drops its chip selection, so its next showing starts clean.
            WindowWidget.WidgetListener listener = () -> {
                windowWidget.moduleAdapter.selected = null;
                windowWidget.moduleAdapter.notifyDataSetChanged();
            };
            // Each SHOW_WINDOW points the window at the new field and replaces its listener.
            windowWidget.field = elementField;
            windowWidget.widgetListener = listener;
            // The vertical offset is set only when no window is showing yet, so a window already
            // on screen keeps its offset. For example, a field top of 800 with overlayTop 60 gives
            // a translationY of 740.
            if (!WindowWidget.showing) {
                windowWidget.fl.setTranslationY(elementField.getTop() - Utils.overlayTop);
            }
            try {
                // The overlay takes the field's size. Its position is the field's screen
                // coordinates minus Utils.overlayTop and Utils.overlayLeft.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(elementField.getW(), elementField.getH());
                // For example, a field at top 800 and left 40, with overlayTop 60 and overlayLeft
                // 0, gets a topMargin of 740 and a leftMargin of 40.
                layoutParams.topMargin = windowWidget.field.getTop() - Utils.overlayTop;
                layoutParams.leftMargin = elementField.getLeft() - Utils.overlayLeft;
                windowWidget.overlay.setLayoutParams(layoutParams);
                // addView throws IllegalStateException if the container is already added. The
                // catch lets a repeat SHOW_WINDOW carry on with the existing window; any other
                // failure shows nothing.
                windowWidget.windowManager.addView(windowWidget.container, windowWidget.params);
            } catch (Exception ex) {
                if (!(ex instanceof IllegalStateException)) return;
            }
            // A static flag shared by every WindowWidget; it is set once the window has been added
            // or was already added.
            WindowWidget.showing = true;
            // The reply pane and progress bar are hidden on every show, so each showing starts
            // without an earlier reply.
            windowWidget.replyPan.setVisibility(View.GONE);
            windowWidget.pb.setVisibility(View.GONE);
            // The fill view shows only for editable fields, though the query branch below hides it
            // again.
            if (elementField.isEditable()) {
                windowWidget.fill.setVisibility(View.VISIBLE);
            } else {
                windowWidget.fill.setVisibility(View.GONE);
            }

            // Only one branch runs: a non-empty query wins, then text data, then a bare data type.
            // The query branch selects "" rather than null, scrolls the module chips to the last
            // one, and sends the query straight to process under the "QUERY" module.
            if (!TextUtils.isEmpty(query)) {
                windowWidget.moduleAdapter.selected = "";
                windowWidget.moduleRv.post(() -> windowWidget.moduleRv.scrollToPosition(windowWidget.moduleAdapter.data.size() - 1));
                windowWidget.fill.setVisibility(View.GONE);
                windowWidget.process("QUERY", query, null, windowWidget.context.getString(R.string.custom2));
            } else if (textData != null) {
                // Text data of type TONE or LANGUAGE selects the matching module and opens its
                // list with that entry. When DATA_TYPE is absent it also runs process right away
                // with the entry's value and content; text data of any other type changes nothing
                // here.
                if (textData.getType() == DataType.TONE) {
                    windowWidget.moduleAdapter.selected = windowWidget.moduleAdapter.context.getString(ModuleEnum.TONE.getName());
                    windowWidget.showList(DataType.TONE, textData, ModuleEnum.TONE.name());
                    if (dataType == null) {
                        windowWidget.process(ModuleEnum.TONE.name(), null, textData.getValue(), textData.getContent());
                    }
                } else if (textData.getType() == DataType.LANGUAGE) {
                    windowWidget.moduleAdapter.selected = windowWidget.moduleAdapter.context.getString(ModuleEnum.TRANSLATE.getName());
                    windowWidget.showList(DataType.LANGUAGE, textData, ModuleEnum.TRANSLATE.name());
                    if (dataType == null) {
                        windowWidget.process(ModuleEnum.TRANSLATE.name(), null, textData.getValue(), textData.getContent());
                    }
                }
            } else if (dataType != null) {
                // With only a data type, the matching list opens with no entry chosen and nothing
                // is processed.
                if (dataType == DataType.TONE) {
                    windowWidget.moduleAdapter.selected = windowWidget.moduleAdapter.context.getString(ModuleEnum.TONE.getName());
                    windowWidget.showList(DataType.TONE, null, ModuleEnum.TONE.name());
                } else if (dataType == DataType.LANGUAGE) {
                    windowWidget.moduleAdapter.selected = windowWidget.moduleAdapter.context.getString(ModuleEnum.TRANSLATE.getName());
                    windowWidget.showList(DataType.LANGUAGE, null, ModuleEnum.TRANSLATE.name());
                }
            }
            // Posted on fl, so the animation starts on a later pass of the main thread, after the
            // visibility and layout changes above.
            windowWidget.fl.post(() -> windowWidget.animate());
        } else if ("com.landelio.screen.galaxy.ai.RECEIVER_SHOW_REFRESH".equals(action)) {
            // Resets the ball's position, passing 0; without a ball the broadcast is ignored.
            if (AssistantReceiver.ballWidget != null) {
                AssistantReceiver.ballWidget.resetPosition(0);
            }
        }
    }
}
