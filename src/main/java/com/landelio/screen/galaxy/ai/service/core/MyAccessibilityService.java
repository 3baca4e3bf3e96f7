/*
 * Reads on-screen text and editable fields from the active window for an assistant overlay, and
 * takes its commands as local broadcasts. Once connected, the service registers `lister`.
 * START_SCAN turns on `scan`, and from then on each accessibility event starts a background walk
 * through findTextViewNode, which replaces `fields` and `editables` under the service's lock.
 * SCAN_ONE hit-tests a tapped point against the latest `fields` and passes the match to
 * showWindow, which keeps an editable node in `node` and forwards the field to AssistantReceiver.
 * DONE later writes the returned text into that node. SCAN_ALL instead collects every visible text
 * and opens MultipleSelectActivity.
 */
package com.landelio.screen.galaxy.ai.service.core;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ElementField;
import com.landelio.screen.galaxy.ai.models.ElementFieldWrapper;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.AssistantReceiver;
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyAccessibilityService extends AccessibilityService {
    /**
     * Set true in onServiceConnected and false in onDestroy; it is static, so other components can
     * read it without holding a service reference.
     */
    public static boolean isServiceRunning;

    /**
     * Registered with LocalBroadcastManager in onServiceConnected and unregistered in onDestroy,
     * so it only hears the actions added to that filter. Each branch returns once it has handled
     * its action.
     */
    public final BroadcastReceiver lister = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // An intent without an action matches no branch, and this check keeps the equals calls
            // below from throwing.
            if (intent.getAction() == null){
                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_ON")) {
                AssistantReceiver.hide(MyAccessibilityService.this, false);
                return;
            }
            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_OFF")) {
                // Turning the assistant off also stops event-driven walks, but unlike STOP_SCAN it
                // leaves the last `fields` list and `editables` count in place.
                scan = false;
                AssistantReceiver.hide(MyAccessibilityService.this, true);
                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_START_SCAN")) {
                // Only the flag is set here; the first list appears after the next qualifying
                // accessibility event's walk has finished.
                scan = true;

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SCAN")) {
                // This locks the same monitor as the block in onAccessibilityEvent, so a walk that
                // finishes after this point sees `scan` false and drops its result instead of
                // putting `fields` back.
                synchronized (MyAccessibilityService.this) {
                    scan = false;
                    fields = null;
                }

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ALL")) {

                // Makes up to three attempts: one after 1 s, one after 2 s, and, if that also
                // finds nothing, a third at once within the same callback. These Handlers use the
                // looper of the thread that delivers the broadcast.
                new Handler().postDelayed(() -> {
                    if (!scanAll()) {
                        // retry once more after a short delay
                        new Handler().postDelayed(() -> {
                            if (!scanAll()) {
                                scanAll();
                            }
                        }, 1000);
                    }
                }, 1000);

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ONE")) {
                ElementField target = null;
                // The extras are relative to the overlay. Adding the offsets that
                // onAccessibilityEvent reads from assistantView turns them into screen
                // coordinates, the same space as getBoundsInScreen in findTextViewNode.
                final int x = intent.getIntExtra("x", 0) + Utils.overlayLeft;
                final int y = intent.getIntExtra("y", 0) + Utils.overlayTop;
                // fields and editables are read together, as one rescan published them.
                final ArrayList<ElementField> fields;
                final int editables;
                synchronized (MyAccessibilityService.this) {
                    fields = MyAccessibilityService.this.fields;
                    editables = MyAccessibilityService.this.editables;
                }

                if (fields != null) {
                    // A 20 dp square anchored at the tap. For example, with a density of 2.75 it
                    // is 55 px, so a tap at (100, 200) tests the rect (100, 200)-(155, 255).
                    int size = (int) Math.round(20 * getApplicationContext().getResources().getDisplayMetrics().density);
                    Rect myRect = new Rect();
                    myRect.top = y;
                    myRect.left = x;
                    myRect.right = x + size;
                    myRect.bottom = y + size;
                    // findTextViewNode adds a parent before its descendants. Walking backwards
                    // therefore finds the deepest, last-listed field under the point before any
                    // container that holds it.
                    for (int i = fields.size() - 1; i >= 0; i--) {
                        ElementField f = fields.get(i);
                        // top and bottom are screen coordinates, left and right are screen coordinates too
                        Rect r = new Rect();
                        r.top = f.getTop();
                        r.bottom = f.getBottom();
                        r.left = f.getLeft();
                        r.right = f.getRight();
                        // intersect is true only when the rects overlap, and it also shrinks r to
                        // the overlap; r is thrown away, so only the boolean result is used.
                        if (r.intersect(myRect)) {
                            target = f;
                            break;
                        }
                    }
                }

                if (target != null) {
                    // When the screen has exactly one editable field, a tapped read-only field
                    // takes over that field's node. Text produced for it can then be written into
                    // that single input through DONE. This changes the shared ElementField inside
                    // `fields`.
                    if (!target.isEditable() && editables == 1) {
                        ElementField field = null;
                        if (fields != null) {
                            for (ElementField f : fields) {
                                if (f.isEditable()) {
                                    field = f;
                                    break;
                                }
                            }
                        }

                        if (field != null) {
                            target.setEditable(true);
                            target.setNodeInfo(field.getNodeInfo());
                        }
                    }

                    ElementField finalTarget = target;
                    // Posted to the main looper, so `node` is assigned on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> showWindow(finalTarget, null, null, null));

                }

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_PROCESS_ELEMENT")) {
                // The caller has already built the field here, so no hit test is done; if FIELD is
                // missing, nothing is shown.
                ElementField field = (ElementField) intent.getSerializableExtra("FIELD");
                TextData data = (TextData) intent.getSerializableExtra("DATA");
                DataType type = (DataType) intent.getSerializableExtra("TYPE");
                String query = intent.getStringExtra("QUERY");

                if (field != null) {
                    new Handler(Looper.getMainLooper()).post(() -> showWindow(field, query, data, type));

                }

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_DONE")) {
                // `node` is only set by showWindow for editable fields. refresh() updates the
                // cached node and returns false once it no longer exists; in that case the text is
                // not set. Either way the node is recycled and cleared, so one DONE uses up the
                // target, and a second DONE does nothing until another editable field is shown.
                if (node != null && node.getClassName() != null) {
                    String text = intent.getStringExtra("TEXT");
                    if (text != null) {
                        if (node.refresh()) {
                            Bundle args = new Bundle();
                            args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
                            node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
                        }
                    }

                    try {
                        node.recycle();
                    } catch (Exception ignored) {

                    }

                    node = null;
                }

                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_ASSISTANT_READY")) {
                try {
                    // Once this is true, onAccessibilityEvent stops sending READY. It is set
                    // before the view is built, so it stays true even if addView throws, and the
                    // view is then not retried.
                    assistantViewConfirmed = true;
                    if (assistantView == null) {
                        // The null check on assistantView keeps several queued READY broadcasts
                        // from adding a second view.
                        WindowManager windowsManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

                        assistantView = (FrameLayout) ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_view, null);

                        // An empty, non-focusable overlay anchored top-start. Its only use here is
                        // that onAccessibilityEvent reads its on-screen location as the overlay
                        // offset.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
                        params.gravity = Gravity.TOP | Gravity.START;

                        windowsManager.addView(assistantView, params);
                    }

                } catch (Exception e) {
                    // Failures while inflating or adding the view are reported to Crashlytics
                    // rather than rethrown.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }

            if (intent.getAction().equals("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SERVICE")) {
                // Asks the system to turn this accessibility service off.
                disableSelf();
                return;
            }
        }
    };

    /**
     * The latest walk result, replaced as a whole list. It is null before the first walk and after
     * STOP_SCAN, and it is only read or written together with `editables` under the service's
     * lock.
     */
    public ArrayList<ElementField> fields;
    /**
     * Gates the event-driven walks, and with them whether a finished walk may publish its result.
     */
    public boolean scan;
    /**
     * The number of fields in `fields` marked editable; SCAN_ONE borrows a node only when this is
     * exactly 1.
     */
    public int editables;
    /**
     * The editable node that is waiting for DONE. It stays set until DONE recycles it.
     */
    public AccessibilityNodeInfo node;
    public FrameLayout assistantView;
    /**
     * False until READY has been handled; while false, every accessibility event that gets far
     * enough sends READY again.
     */
    public boolean assistantViewConfirmed;

    private void showWindow(ElementField field, String query, TextData data, DataType type) {
        // A read-only field leaves any earlier `node` in place, so a later DONE still writes to
        // the last editable field that was shown.
        if (field.isEditable() && field.getNodeInfo() != null) {
            node = field.getNodeInfo();
        }

        // An explicit broadcast to AssistantReceiver; query, data and type are null when the call
        // comes from SCAN_ONE.
        Intent intent = new Intent(this, AssistantReceiver.class);
        intent.setAction("com.landelio.screen.galaxy.ai.SHOW_WINDOW_RECEIVER");
        intent.putExtra("FIELD", field);
        intent.putExtra("QUERY", query);
        intent.putExtra("TEXT_DATA", data);
        intent.putExtra("DATA_TYPE", type);
        sendBroadcast(intent);
    }

    // Collects all visible texts of the active window and opens the selection screen; false when nothing was found
    private boolean scanAll() {
        // root is null when there is no active window. findTextViewNode then returns an empty
        // list, so this returns false and SCAN_ALL tries again.
        AccessibilityNodeInfo root = getRootInActiveWindow();
        boolean success = false;

        // With searchForEditable false, no live node is kept, so the items carry only text and
        // bounds, packed into ElementFieldWrapper for the activity.
        final ArrayList<ElementField> items = findTextViewNode(root, false);
        if (!items.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Intent intent2 = new Intent(getApplication(), MultipleSelectActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // An activity started from a service context needs NEW_TASK.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent2.putExtra("DATA", new ElementFieldWrapper(items));
                startActivity(intent2);
            });
            success = true;
        }

        return success;
    }

    /**
     * A depth-first, pre-order walk. A node qualifies when it has a class name, is visible to the
     * user, and has text or a content description. Results come back as one flat list with each
     * parent before its subtree.
     */
    public final ArrayList<ElementField> findTextViewNode(AccessibilityNodeInfo info, boolean searchForEditable) {
        final ArrayList<ElementField> list = new ArrayList<>();

        if (info == null) {
            return list;
        }

        if (info.getClassName() != null &&
                (!TextUtils.isEmpty(info.getText()) || !TextUtils.isEmpty(info.getContentDescription())) &&
                (info.isVisibleToUser())) {

            Rect rect = new Rect();
            info.getBoundsInScreen(rect);
            ElementField field = new ElementField();
            field.setLeft(rect.left);
            field.setTop(rect.top);
            field.setRight(rect.right);
            field.setBottom(rect.bottom);

            // Text is preferred to the description; a button with text "OK" and description
            // "Confirm" yields "OK".
            if (!TextUtils.isEmpty(info.getText())) {
                field.setScreenText(info.getText().toString());
            } else if (info.getContentDescription() != null) {
                field.setScreenText(info.getContentDescription().toString());
            }

            boolean isEditable = false;
            if (searchForEditable) {
                // A field is editable when its action list contains ACTION_SET_TEXT, and this is
                // only checked when searchForEditable is true.
                List<AccessibilityNodeInfo.AccessibilityAction> actions = info.getActionList();

                if (actions != null) {
                    isEditable = actions.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
                }
            }

            if (isEditable) {
                field.setEditable(true);
                // Editable fields keep their live node for showWindow and DONE, which is why the
                // recycle below skips them.
                field.setNodeInfo(info);
            }

            CharSequence currentNodeClassName = info.getClassName();
            // Layouts, lists, images, video and surfaces are left out of the result even when they
            // carry text or a description, but their children are still walked below.
            boolean arrayed = currentNodeClassName.equals("androidx.constraintlayout.widget.ConstraintLayout") ||
                    currentNodeClassName.equals("android.widget.RelativeLayout") ||
                    currentNodeClassName.equals("android.widget.FrameLayout") ||
                    currentNodeClassName.equals("androidx.drawerlayout.widget.DrawerLayout") ||
                    currentNodeClassName.equals("android.support.v7.widget.RecyclerView") ||
                    currentNodeClassName.equals("android.widget.ImageView") ||
                    currentNodeClassName.equals("android.widget.VideoView") ||
                    currentNodeClassName.equals("android.view.SurfaceView");
            if (!arrayed) {
                list.add(field);
            }

            // Only read-only leaves are recycled here; a node with children is still used by the
            // loop below.
            if (!field.isEditable() && info.getChildCount() <= 0) {
                try {
                    info.recycle();
                } catch (Exception ignored) {

                }
            }
        }

        // The recursion goes as deep as the view tree; a null child returns an empty list through
        // the check at the top.
        for (int i = 0; i < info.getChildCount(); i++) {
            list.addAll(findTextViewNode(info.getChild(i), searchForEditable));
        }
        return list;
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Events without a class name are dropped before any other check.
        if (event.getClassName() == null) return;

        // Captured now so that the delayed reset can put the flag back to its value at this event.
        boolean pass = assistantViewConfirmed;

        // While a scheduled reset is pending, every event is dropped.
        if (AssistantReceiver.setting) {
            // we were in between preparing env so skip this
            try {
                event.recycle();
            } catch (Exception ignored) {

            }
            return;
        }

        // With no ball widget, one reset is scheduled after 2 s. Because `setting` is raised
        // first, later events take the branch above instead of scheduling more resets.
        if (AssistantReceiver.ballWidget == null) {
            AssistantReceiver.setting = true;
            new Handler().postDelayed(() -> {
                assistantViewConfirmed = pass;
                AssistantReceiver.reset(MyAccessibilityService.this);
            }, 2000);

            try {
                event.recycle();
            } catch (Exception ignored) {

            }

            return;
        }

        if (!pass) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_ASSISTANT_READY"));
        }

        // With scanning off, events are recycled and no walk starts.
        if (!scan) {
            try {
                event.recycle();
            } catch (Exception ignored) {

            }
            return;
        }

        if (event.getPackageName() == null) {
            return;
        }

        // The offset is refreshed on each scanning event, so SCAN_ONE uses the overlay's current
        // position.
        if (assistantView != null) {
            int[] location = new int[2];
            assistantView.getLocationOnScreen(location);
            Utils.overlayLeft = location[0];
            Utils.overlayTop = location[1];
        }

        // While the assistant window is open, its own events would otherwise start a walk that
        // replaces `fields` with the assistant's views.
        if (event.getPackageName().equals(getPackageName()) && AssistantReceiver.windowWidgetRef != null && WindowWidget.showing) {
            return;
        }

        // Content changes in the system UI do not start a walk.
        if (event.getPackageName().equals("com.android.systemui") && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            try {
                event.recycle();
            } catch (Exception ignored) {

            }
            return;
        }

        // The scan runs off the main thread. fields is replaced as a whole list, and SCAN_ONE
        // reads whichever list was assigned last. The walk holds no lock, since the main thread
        // may have to answer its node queries; its result and editable count are published
        // together, and not at all once STOP_SCAN has come.
        AsyncTask.execute(() -> {
            // Every qualifying event starts its own walk, so walks can overlap, and whichever
            // finishes last sets `fields`. A null root gives an empty list and `editables` 0.
            ArrayList<ElementField> items = findTextViewNode(getRootInActiveWindow(), true);
            synchronized (this) {
                if (!scan) return;
                fields = items;
                // For example, ten fields of which three accept ACTION_SET_TEXT give 3.
                editables = (int) items.stream().filter(ElementField::isEditable).count();
            }
        });
    }

    @Override
    public final void onServiceConnected() {
        isServiceRunning = true;
        // Connecting resets the saved tool-hidden flag, so the tool starts visible.
        Data.getSession(this).setToolHide(false);

        AsyncTask.execute(() -> {
            // Model setup runs off the main thread so that connecting is not held up.
            Utils.initImageGenerationModels(MyAccessibilityService.this, true);
        });

        Utils.toggleNotification(this, Data.getSession(this).isToggleNotif());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ALL");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ONE");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_PROCESS_ELEMENT");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_START_SCAN");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SCAN");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SERVICE");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_ON");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_OFF");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_DONE");
        filter.addAction("com.landelio.screen.galaxy.ai.BROADCAST_ASSISTANT_READY");

        // The receiver is registered last, so commands are only handled once the setup above has
        // run.
        LocalBroadcastManager.getInstance(this).registerReceiver(lister, filter);

    }

    @Override
    public final void onInterrupt() {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the tool after 2 s, but only when the hide-in-landscape setting is on.
        // Any other orientation shows it after 2 s, unless the notification toggle is on and the
        // tool was hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!Data.getSession(MyAccessibilityService.this).isHideInLand()){
                return;
            }

            new Handler().postDelayed(() -> {
                // The outer Handler uses the current thread's looper; the hide itself is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(() -> AssistantReceiver.hide(MyAccessibilityService.this, true));
            }, 2000);
        } else {
            if (Data.getSession(MyAccessibilityService.this).isToggleNotif() && Data.getSession(MyAccessibilityService.this).isToolHide()){
                return;
            }

            new Handler().postDelayed(() -> AssistantReceiver.show(MyAccessibilityService.this), 2000);
        }
    }

    @Override
    public final void onDestroy() {
        // The overlay is dismissed and the receiver unregistered before the running flag is
        // cleared and the base class finishes.
        Intent intent = new Intent(this, AssistantReceiver.class);
        intent.setAction("com.landelio.screen.galaxy.ai.DISMISS_RECEIVER");
        sendBroadcast(intent);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lister);
        isServiceRunning = false;

        super.onDestroy();
    }
}
