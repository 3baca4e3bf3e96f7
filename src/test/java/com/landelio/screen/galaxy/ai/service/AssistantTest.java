/*
 * Drives the assistant end to end under Robolectric. Each test starts the accessibility service
 * through its controller and feeds it content-change events from a fake window. It then reads the
 * results from the window manager's overlay list, the shadow application's started activities, the
 * clipboard and the fake field's text. Setup rebuilds the node tree for every test and resets the
 * static widget state on AssistantReceiver and WindowWidget. Helpers must be used in order: ball()
 * starts the service and waits for the ball, point() needs that ball, and row() binds list rows
 * directly. Asynchronous results are awaited with runUntil.
 */
package com.landelio.screen.galaxy.ai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MultipleSelectActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.CustomDialog;
import com.landelio.screen.galaxy.ai.ui.widget.BallWidget;
import com.landelio.screen.galaxy.ai.ui.widget.WindowWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The assistant over another app, each job from the accessibility service's start. The other app's
 * window is a node tree: a label and an editable field that takes ACTION_SET_TEXT as that app would.
 */
public class AssistantTest extends BackendTest {
    /**
     * Package prefix of the app's activities, joined with a simple class name to compare the class
     * names of started activities.
     */
    private static final String ACTIVITY = "com.landelio.screen.galaxy.ai.ui.activity.";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MyAccessibilityService> controller;
    private MyAccessibilityService svc;
    private AccessibilityNodeInfo root;
    /**
     * Held apart from the tree so tests can read back whatever the assistant wrote into the other
     * app's field.
     */
    private AccessibilityNodeInfo field;
    private Data.Session session;

    @Before
    public void registerUserAndBuildTheOtherApp() throws Exception {
        // These statics outlive a single test; a ball left over from an earlier test would let
        // ball()'s wait succeed at once with a stale widget.
        AssistantReceiver.ballWidget = null;
        AssistantReceiver.windowWidgetRef = null;
        AssistantReceiver.setting = false;
        WindowWidget.showing = false;
        // The session id is registered with the backend before any request, so answers are
        // accepted; unknownUserGetsANewKey swaps in an unregistered id afterwards.
        session = Data.getSession(app);
        session.setId("user-1");
        NService.getInstance().getAPIServices().persist("user-1", null).execute();
        // Three tries: one answer leaves p_rem at 2, and an answer plus a retry leaves it at 1.
        session.setFreeTry(3);
        // Vertical layout of the fake window: root 0..470, label 100..150, field 200..260.
        // point(ball, 215) therefore lands in the field, while point(ball, 400) hits only the
        // root, which has no text.
        root = node("android.widget.FrameLayout", null, 0, 470);
        field = node("android.widget.EditText", "my draft", 200, 260);
        // The listener below stands in for the other app: it copies the ACTION_SET_TEXT argument
        // into the node's text, so a fill shows up in field.getText().
        field.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
        shadowOf(root).addChild(node("android.widget.TextView", "Hello world", 100, 150));
        shadowOf(root).addChild(field);
        shadowOf(field).setOnPerformActionListener((action, args) -> {
            field.setText(args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            return true;
        });
    }

    @After
    public void stopService() {
        // Skipped when start() never ran, or when the service no longer reports itself running
        // because the test already destroyed it.
        if (svc != null && MyAccessibilityService.isServiceRunning) controller.destroy();
    }

    /** The host creates and connects the service. */
    private void start() {
        // create() only runs onCreate, so the host's connect call is made by hand on the next
        // lines.
        controller = Robolectric.buildService(MyAccessibilityService.class).create();
        svc = controller.get();
        svc.onServiceConnected();
        // The root is attached after connecting; the service asks for the active window's root
        // only when it scans.
        shadowOf(svc).setRootInActiveWindow(root);
    }

    /**
     * Every node spans x 0..320, so only the y range decides which node lies under the ball.
     */
    private static AccessibilityNodeInfo node(String cls, String text, int top, int bottom) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setClassName(cls);
        n.setText(text);
        n.setVisibleToUser(true);
        n.setBoundsInScreen(new Rect(0, top, 320, bottom));
        return n;
    }

    /** An event from the other app's window. */
    private void event() {
        // A content change from another package with the EditText class name, so the service
        // treats it as an event from the other app and not from its own overlays.
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        e.setClassName("android.widget.EditText");
        e.setPackageName("com.other.app");
        svc.onAccessibilityEvent(e);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything posted up to then, such as
        // the rebuild delayed by 2 s.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private List<View> overlays() {
        // Lists every view currently added through the window manager, so overlays appear here and
        // disappear when they are removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private Intent nextActivity() {
        // Pops the next recorded intent; each started activity is returned only once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The service starts; its first event finds no ball, so the assistant is rebuilt 2 s later. */
    private BallWidget ball() throws Exception {
        start();
        event();
        // The 2 s idle runs the delayed rebuild; runUntil then covers any work that finishes after
        // the looper.
        idle(2000);
        assertTrue(runUntil(() -> AssistantReceiver.ballWidget != null));
        return AssistantReceiver.ballWidget;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags the ball to (50, y), holds it there (the text under it opens the window) and lets go. */
    private WindowWidget point(BallWidget ball, int y) throws Exception {
        // dy is the distance from the ball's current window y to the target. Touch coordinates are
        // local to the container, so moving from (10, 50) to (60, 50 + dy) is expected to shift
        // the ball by dy. Example: ball at 100 and target 215 give dy 115, so the move goes to
        // (60, 165).
        int dy = y - ((WindowManager.LayoutParams) ball.container.getLayoutParams()).y;
        touch(ball.container, MotionEvent.ACTION_DOWN, 10, 50);
        touch(ball.container, MotionEvent.ACTION_MOVE, 60, 50 + dy);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag must have switched scanning on; the event that follows makes the service scan
        // and store the fields, which have to exist before the release.
        assertTrue(svc.scan);
        event();
        assertTrue(runUntil(() -> svc.fields != null));
        idle(100);
        touch(ball.container, MotionEvent.ACTION_UP, 60, 50 + dy);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing under the ball opened the window.
        return WindowWidget.showing ? AssistantReceiver.windowWidgetRef.get() : null;
    }

    private static void tap(BallWidget ball) {
        // A down and an up at the same point with no move in between count as a tap and not a
        // drag.
        touch(ball.container, MotionEvent.ACTION_DOWN, 10, 50);
        touch(ball.container, MotionEvent.ACTION_UP, 10, 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the ball opens its menu. */
    private View menu(BallWidget ball) {
        tap(ball);
        // get() throws when no menu overlay exists, which fails the test.
        return overlays().stream().filter(v -> v.getId() == R.id.container).findFirst().get();
    }

    /** Binds position i of a list the host never lays out and returns its row. */
    private static View row(RecyclerView rv, int i) {
        // The adapter creates and binds the holder directly, because nothing lays these lists out;
        // the throwaway FrameLayout gives the row a parent, as a laid-out row would have.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        new FrameLayout(rv.getContext()).addView(h.itemView);
        return h.itemView;
    }

    private String clip() {
        // Throws if nothing was copied, since there is then no primary clip.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String answer(WindowWidget w) throws Exception {
        // Also returns when the window closes instead of answering, as in the tests where the
        // request is turned away.
        assertTrue(runUntil(() -> w.replyPan.getVisibility() == View.VISIBLE || !WindowWidget.showing));
        return w.replyTv.getText().toString();
    }

    @Test
    public void ballAppearsWhenTheServiceConnects() throws Exception {
        BallWidget ball = ball();
        assertTrue(MyAccessibilityService.isServiceRunning);
        assertTrue(overlays().contains(ball.container));
        assertEquals(View.VISIBLE, ball.container.getVisibility());
    }

    @Test
    public void pointingAtTheFieldAsksAndFillsIt() throws Exception {
        WindowWidget w = point(ball(), 215);
        assertTrue(overlays().contains(w.container));
        assertEquals(View.VISIBLE, w.fill.getVisibility());
        // Module positions in these tests: 0 GRAMMAR, 1 TRANSLATE, 2 REPLY, 3 TONE, 4 EXPAND, and
        // the custom chip last.
        row(w.moduleRv, 0).performClick(); // GRAMMAR
        assertEquals("GRAMMAR: my draft", answer(w));
        assertEquals(app.getString(R.string.p_rem, 2), w.counterTv.getText().toString());
        // Fill writes the answer through the field's ACTION_SET_TEXT listener and removes the
        // window.
        w.fill.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GRAMMAR: my draft", field.getText().toString());
        assertFalse(overlays().contains(w.container));
    }

    @Test
    public void windowCopiesReportsRetriesAndCloses() throws Exception {
        WindowWidget w = point(ball(), 215);
        row(w.moduleRv, 0).performClick(); // GRAMMAR, replaced before its answer: not retried
        row(w.moduleRv, 4).performClick(); // EXPAND
        answer(w);
        w.copy.performClick();
        assertEquals("EXPAND: my draft", clip());
        w.speech.performClick();
        // Speech files a report; its first element joins the input and the answer, each in
        // brackets.
        assertTrue(runUntil(() -> Backend.REPORTS.size() == 1));
        assertEquals("[my draft] [EXPAND: my draft]", Backend.REPORTS.get(0)[0]);
        w.retry.performClick();
        answer(w);
        // Starting from 3, EXPAND and its retry each take a try, so the counter ends at 1.
        assertEquals(app.getString(R.string.p_rem, 1), w.counterTv.getText().toString());
        w.container.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(w.container));
        assertNull(svc.node); // DONE without a text writes nothing
        assertEquals("my draft", field.getText().toString());
    }

    @Test
    public void aRescanQueuedBeforeStopScanStoresNothing() throws Exception {
        ball();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        lbm.sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_START_SCAN"));
        shadowOf(Looper.getMainLooper()).idle();
        // The latch holds background work, so the rescan started by the event below can only run
        // after the stop broadcast; fields must stay null because scanning is already off when it
        // does.
        CountDownLatch hold = holdBackgroundTasks();
        event(); // its rescan waits in the queue
        lbm.sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SCAN"));
        shadowOf(Looper.getMainLooper()).idle();
        hold.countDown();
        awaitBackgroundTasks();
        assertNull(svc.fields);
    }

    @Test
    public void pointingAtAnEmptySpotOpensNoWindow() throws Exception {
        // y 400 lies below the field and inside the root only, so there is no text to open a
        // window.
        assertNull(point(ball(), 400));
        assertNull(AssistantReceiver.windowWidgetRef);
    }

    @Test
    public void listModulesOfferTheirOptions() throws Exception {
        TextData friendly = new TextData();
        friendly.setType(DataType.TONE);
        friendly.setContent("Friendly");
        // The tone is inserted on its own thread and joined before the ball starts, so the row
        // already exists when the window loads the saved tones.
        Thread insert = new Thread(() -> MyApp.database.masterDao().insert(friendly));
        insert.start();
        insert.join();
        BallWidget ball = ball();
        WindowWidget w = point(ball, 215);
        row(w.moduleRv, 2).performClick(); // REPLY: three lengths
        assertEquals(View.VISIBLE, w.optionList.getVisibility());
        row(w.rv, 0).performClick(); // short
        assertEquals("REPLY (short): my draft", answer(w));
        row(w.moduleRv, 3).performClick(); // TONE: the saved tones, then "other"
        // Two items: the saved Friendly tone and the trailing "other" entry.
        assertTrue(runUntil(() -> w.rv.getAdapter().getItemCount() == 2));
        row(w.rv, 0).performLongClick(); // a writable entry opens its editor
        Intent edit = nextActivity();
        assertEquals(ACTIVITY + "SettingDataActivity", edit.getComponent().getClassName());
        assertEquals("Friendly", ((TextData) edit.getSerializableExtra("VALUE")).getContent());
        // Opening the editor closes the window, so the ball is pointed at the field again.
        assertFalse(WindowWidget.showing);
        WindowWidget again = point(ball, 215);
        row(again.moduleRv, 1).performClick(); // TRANSLATE: no saved language, only "other"
        assertTrue(runUntil(() -> again.rv.getAdapter().getItemCount() == 1));
        row(again.rv, 0).performClick();
        Intent create = nextActivity();
        // The "other" entry opens the editor in create mode for the module's data type.
        assertEquals(DataType.LANGUAGE, create.getSerializableExtra("DATA"));
        assertTrue(create.getBooleanExtra("CREATE", false));
    }

    @Test
    public void noTriesLeftOpensTheRequestDialog() throws Exception {
        // With no tries left, the module click opens the request dialog and closes the window
        // without asking.
        session.setFreeTry(0);
        WindowWidget w = point(ball(), 215);
        row(w.moduleRv, 0).performClick();
        assertEquals("com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog", nextActivity().getComponent().getClassName());
        assertFalse(WindowWidget.showing);
    }

    @Test
    public void unknownUserGetsANewKey() throws Exception {
        // This id is not registered with the backend; after the failed request the window closes
        // and the session holds a new id starting with GALAXY_AI.
        session.setId("never-registered");
        WindowWidget w = point(ball(), 215);
        row(w.moduleRv, 0).performClick();
        assertTrue(runUntil(() -> !WindowWidget.showing));
        assertTrue(session.getId().startsWith("GALAXY_AI"));
    }

    @Test
    public void customQuestionIsAnsweredInTheWindow() throws Exception {
        WindowWidget w = point(ball(), 215);
        // The custom chip opens CustomDialog as an activity, which is then built from the recorded
        // intent.
        row(w.moduleRv, w.moduleAdapter.data.size() - 1).performClick(); // the custom chip
        Intent ask = nextActivity();
        CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, ask).setup().get();
        dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dialog.isFinishing()); // an empty question keeps it open
        // The answer shows the question with its outer spaces trimmed.
        dialog.editText.setText(" make it formal ");
        dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialog.isFinishing());
        assertTrue(runUntil(() -> WindowWidget.showing));
        assertEquals("QUERY: make it formal | my draft", answer(w));
        // The window labels the answer with the custom2 string instead of a module name.
        assertEquals(app.getString(R.string.custom2), w.replyRefTv.getText().toString());
    }

    @Test
    public void ballMenuOpensHomeMovesAndCloses() throws Exception {
        BallWidget ball = ball();
        View menu = menu(ball);
        menu.findViewById(R.id.home).performClick();
        assertEquals(ACTIVITY + "MainActivity", nextActivity().getComponent().getClassName());
        idle(1000);
        assertFalse(overlays().contains(menu));
        // Home starts the main screen, and after 1000 ms the menu is gone and the ball sits as a
        // hidden tab (action 3).
        assertEquals(3, ball.getAction()); // the hidden tab
        // the backdrop closes; move puts the ball in move mode
        for (int id : new int[] {R.id.container, R.id.move}) {
            tap(ball); // the first tap on the hidden tab only reveals the ball
            menu = menu(ball);
            menu.findViewById(id).performClick();
            idle(1000);
            assertFalse(overlays().contains(menu));
        }
        assertEquals(2, ball.getAction()); // move mode
    }

    @Test
    public void allScreenPicksTextsAndAsks() throws Exception {
        // All-screen starts MultipleSelectActivity, which is built from the recorded intent.
        menu(ball()).findViewById(R.id.all_screen).performClick();
        idle(1000);
        Intent scan = nextActivity();
        MultipleSelectActivity a = Robolectric.buildActivity(MultipleSelectActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.b.overlay.getChildAt(4).performClick(); // the frames follow the layout's four views
        a.b.overlay.getChildAt(5).performClick();
        a.b.check.performClick();
        assertEquals(View.VISIBLE, a.b.sheet.getVisibility());
        row(a.b.moduleRv, 0).performClick();
        assertTrue(runUntil(() -> a.b.aiResponsePan.getVisibility() == View.VISIBLE));
        // The picked texts are sent in screen order, joined by a newline.
        assertEquals("GRAMMAR: Hello world\nmy draft", a.b.iaReplyText.getText().toString());
        a.b.copy.performClick();
        assertEquals("GRAMMAR: Hello world\nmy draft", clip());
        a.b.retry.performClick();
        assertTrue(runUntil(() -> a.b.counter.getText().toString().equals(app.getString(R.string.p_rem, 1))));
        // The saved language carries both a label and a code: the request uses "fr", and the
        // reference line shows "French".
        Thread insert = new Thread(() -> MyApp.database.masterDao().insert(new TextData(DataType.LANGUAGE, "French", "fr")));
        insert.start();
        insert.join();
        row(a.b.moduleRv, 1).performClick(); // TRANSLATE: the saved languages, then "other"
        assertTrue(runUntil(() -> a.b.rv.getAdapter().getItemCount() == 2));
        row(a.b.rv, 0).performClick();
        assertTrue(runUntil(() -> a.b.iaReplyText.getText().toString().startsWith("TRANSLATE")));
        assertEquals("TRANSLATE (fr): Hello world\nmy draft", a.b.iaReplyText.getText().toString());
        assertEquals("French", a.b.ref.getText().toString());
        a.b.close.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationTurnsTheAssistantOffAndOn() throws Exception {
        // The permission and the toggle setting let the service post notification 1010. Its action
        // 0 switches between turn_off and turn_on, and action 1 dismisses it and clears the
        // setting.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        session.setToggleNotif(true);
        BallWidget ball = ball();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(1010);
        assertEquals("TOGGLE", n.getChannelId());
        assertEquals(app.getString(R.string.turn_off), n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.container.getVisibility());
        n = shadowOf(nm).getNotification(1010);
        assertEquals(app.getString(R.string.turn_on), n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ball.container.getVisibility());
        shadowOf(nm).getNotification(1010).actions[1].actionIntent.send(); // Dismiss
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(1010));
        assertFalse(session.isToggleNotif());
    }

    @Test
    public void landscapeHidesTheBallWhenSet() throws Exception {
        session.setHideInLand(true);
        BallWidget ball = ball();
        Configuration c = new Configuration(svc.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The new orientation reaches the service directly, and idle(2000) leaves time for the
        // ball to hide or show again.
        svc.onConfigurationChanged(c);
        idle(2000);
        assertEquals(View.GONE, ball.container.getVisibility());
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        svc.onConfigurationChanged(c);
        idle(2000);
        assertEquals(View.VISIBLE, ball.container.getVisibility());
    }

    @Test
    public void stopDisablesTheServiceAndDestroyDismissesTheBall() throws Exception {
        BallWidget ball = ball();
        // The host's side of disableSelf: the system's connection to the service records the call.
        boolean[] disabled = {false};
        // disableSelf reaches the system through the connection registered under the service's
        // connection id, so id 7 routes the call to the proxy below.
        ReflectionHelpers.setField(svc, "mConnectionId", 7);
        AccessibilityInteractionClient.addConnection(7, (IAccessibilityServiceConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IAccessibilityServiceConnection.class},
                (proxy, method, args) -> disabled[0] |= method.getName().equals("disableSelf")), false);
        try {
            // Home's switch
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SERVICE"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removed in finally so that the registered connection never outlasts this test, even
            // when the broadcast throws.
            AccessibilityInteractionClient.removeConnection(7);
        }
        assertTrue(disabled[0]);
        // Destroying the service removes the ball's overlay, clears the static ball and marks the
        // service as stopped.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(ball.container));
        assertNull(AssistantReceiver.ballWidget);
        assertFalse(MyAccessibilityService.isServiceRunning);
    }
}
