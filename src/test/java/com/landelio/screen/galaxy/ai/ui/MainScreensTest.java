/*
 * Runs MainActivity with its Home, Discussion and More tabs, SetUpActivity's intro, and the
 * permission flows, built with Robolectric and driven by clicks, broadcasts, settings changes and
 * pause/resume. Two package-level helpers are shared with HelperScreensTest: started drains every
 * launched intent into a readable string, and idle advances the main looper by a given time. The
 * enabled accessibility services in the secure settings and the overlay flag of ShadowSettings
 * decide what the screens treat as granted, so tests flip them and then pause and resume to make
 * the screens check again. Each test resets configuring and the overlay flag before it runs.
 */
package com.landelio.screen.galaxy.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.AppDatabase;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SetUpActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.DiscussionSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestPermSheet;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionFragment;
import com.landelio.screen.galaxy.ai.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main host and its tabs, the intro and the older start screen, run as a user runs them. */
public class MainScreensTest extends BackendTest {
    /**
     * Application context for resources, preferences, settings and the local broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainActivity.configuring = false;
        ShadowSettings.setCanDrawOverlays(false);
    }

    private void grantAccessibility() {
        // The service is the second entry of a colon-separated list, so the check has to find it
        // inside a list, not as the whole value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Svc:" + app.getPackageName() + "/" + MyAccessibilityService.class.getName());
    }

    /** Every activity the screen started since the last call, as "class" or "action data". */
    static List<String> started(Activity activity) {
        List<String> list = new ArrayList<>();
        // Pops intents until none are left, so each call also clears what was started, which is
        // why some calls discard the result.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Inserting at the front reverses the order in which getNextStartedActivity hands them
            // out, most recent first, giving start order; activities in the app show a short class
            // name starting with ".", others show action and data, "null" when there is no data.
            list.add(0, i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getDataString());
        }
        return list;
    }

    static void idle(long ms) {
        // Runs every main-looper task that falls due while the clock moves ms milliseconds
        // forward; 0 runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static Fragment tab(MainActivity main) {
        // The primary navigation fragment is the tab currently shown.
        return main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static void selectTab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The click schedules the navigation; idling lets its transaction commit before the tab is
        // read.
        idle(0);
    }

    @Test
    public void mainHostOpensOfferingAndHelperThenSwitchesAndRestoresTabs() throws Exception {
        // REQUEST true makes the main screen open the subscription offering and then the service
        // helper.
        Intent intent = new Intent(app, MainActivity.class).putExtra("REQUEST", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = c.get();
        List<String> opened = started(main);
        // The offering comes first, then the helper, and Home is the starting tab.
        assertTrue(opened.toString(), opened.get(0).contains("subscriptions"));
        assertEquals(".ui.activity.ServiceHelperActivity", opened.get(1));
        assertTrue(tab(main) instanceof HomeFragment);

        selectTab(main, R.id.navigation_discussion);
        DiscussionFragment disc = (DiscussionFragment) tab(main);
        runUntil(() -> !disc.loading); // the list loads in the background: let it land before the restart
        idle(0);
        // The Discussion tab gives the navigation bar the trans color.
        assertEquals(app.getColor(R.color.trans), ((ColorDrawable) main.navigation.getBackground()).getColor());
        // After recreate the same tab comes back, and so does its bar color.
        main = c.recreate().get();
        assertTrue(tab(main) instanceof DiscussionFragment);
        assertEquals(app.getColor(R.color.trans), ((ColorDrawable) main.navigation.getBackground()).getColor());
    }

    @Test
    public void permissionBroadcastPollsUntilAccessibilityIsOnThenRestartsMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started(main);
        // The broadcast starts polling for the accessibility service; after one second it is still
        // off, so configuring stays on and the screen stays.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_PERMISSION"));
        idle(1000);
        assertTrue(MainActivity.configuring);
        assertFalse(main.isFinishing());
        grantAccessibility();
        // Within 500 ms of the grant the poll notices it, and the main screen finishes and starts
        // itself again.
        idle(500);
        assertTrue(main.isFinishing());
        assertEquals("[.ui.activity.MainActivity]", started(main).toString());
    }

    @Test
    public void introLinksPagesAndOverlayGrantCompleteTheIntro() {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        TextView policy = setUp.findViewById(R.id.pr_po);
        // Clicks each link span in the policy text, in the order the spans are found: terms first,
        // then privacy.
        for (ClickableSpan span : ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)) {
            span.onClick(policy);
        }
        assertEquals("[android.intent.action.VIEW https://app.example/terms, android.intent.action.VIEW https://app.example/privacy]",
                started(setUp).toString());
        TextView btn = setUp.findViewById(R.id.btn);
        // Five clicks move through the intro pages until the button reads open_settings.
        for (int i = 0; i < 5; i++) btn.performClick();
        assertEquals(app.getString(R.string.open_settings), btn.getText().toString());
        btn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(setUp).getNextStartedActivityForResult();
        // The overlay request goes out for a result under request code 101.
        assertEquals(101, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the intro completes, so completion follows the
        // permission itself.
        shadowOf(setUp).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle(1000);
        Intent main = shadowOf(setUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("REQUEST", false));
        // Completion is stored as intro_complete in premium_helper_data, and the open count
        // becomes 1.
        assertTrue(app.getSharedPreferences("premium_helper_data", 0).getBoolean("intro_complete", false));
        assertEquals(1, Data.getSession(app).getOpenCount());
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void homeSwitchFollowsPermissionsAndTapsLeadToWhatIsMissing() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        HomeFragment home = (HomeFragment) tab(main);
        // Lets the home tab settle, then drains what was started on the way.
        idle(500);
        started(main);
        assertFalse(home.serviceSwitch.isSelected());
        // Without overlay permission a tap on the switch shows RequestPermSheet as a child of the
        // home fragment.
        home.serviceSwitch.performClick();
        idle(0);
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof RequestPermSheet);

        ShadowSettings.setCanDrawOverlays(true);
        home.serviceSwitch.performClick();
        // Overlay granted but accessibility off: the tap opens accessibility settings.
        assertEquals("[" + Settings.ACTION_ACCESSIBILITY_SETTINGS + " null]", started(main).toString());
        ShadowSettings.setCanDrawOverlays(false);
        grantAccessibility();
        home.serviceSwitch.performClick();
        // Accessibility on but overlay denied: the tap requests the overlay with request code 101.
        assertEquals(101, shadowOf(main).getNextStartedActivityForResult().requestCode);
        started(main);

        ShadowSettings.setCanDrawOverlays(true);
        c.pause().resume();
        idle(500);
        // With both granted, resuming turns the switch on and marks the tutorial done.
        assertTrue(home.serviceSwitch.isSelected());
        assertTrue(Data.getSession(app).isTutoEnd());
        // The first time the switch turns on, the startup video follows.
        assertEquals("[.ui.dialog.StartupDialog]", started(main).toString());

        List<String> stops = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stops.add(intent.getAction());
            }
        }, new IntentFilter("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SERVICE"));
        // Turning the switch off sends one stop broadcast and deselects it.
        home.serviceSwitch.performClick();
        idle(0);
        assertEquals(1, stops.size());
        assertFalse(home.serviceSwitch.isSelected());
        c.pause().resume();
        idle(500);
        assertTrue(started(main).isEmpty()); // the startup video shows only the first time
    }

    @Test
    public void homeModuleGridOpensTheModuleAndCountsTheVisit() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        started(main);
        RecyclerView rv = tab(main).requireView().findViewById(R.id.rv);
        // The grid holds seven modules; the second one opens ModuleActivity with type REPLY.
        assertEquals(7, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        Intent module = shadowOf(main).getNextStartedActivity();
        assertEquals(".ui.activity.ModuleActivity", module.getComponent().getShortClassName());
        assertEquals(ModuleEnum.REPLY, module.getSerializableExtra("TYPE"));
        // Each module opened adds one to featureVisitCount.
        assertEquals(1, main.featureVisitCount);
        // Four more opens make five visits in all.
        for (int i = 0; i < 4; i++) rv.getChildAt(0).performClick();
        c.pause().resume(); // the fifth visit is a happy moment, and the count starts over
        assertEquals(0, main.featureVisitCount);
    }

    private static Chat chat(long disc, String content) {
        // Builds a stored row for a discussion; the timestamp grows with disc, so later
        // discussions are newer.
        Chat chat = new Chat();
        chat.setDiscId(disc);
        chat.setContent(content);
        chat.setTimestamp(System.currentTimeMillis() + disc);
        return chat;
    }

    @Test
    public void discussionTabListsOpensAndDeletesFromTheLongPressSheet() throws Exception {
        // An in-memory database with main-thread queries replaces the app's own, so the test can
        // insert and read directly.
        MyApp.database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        MyApp.database.chatDao().insert(chat(1, "first"));
        MyApp.database.chatDao().insert(chat(2, "second"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(main, R.id.navigation_discussion);
        DiscussionFragment disc = (DiscussionFragment) tab(main);
        // Two discussions give two rows once the background load lands.
        assertTrue(runUntil(() -> disc.b.rv.getChildCount() == 2));
        started(main);

        disc.b.rv.getChildAt(0).findViewById(R.id.container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(".ui.activity.ChatActivity", open.getComponent().getShortClassName());
        // A tap opens ChatActivity with the row's Chat under DATA and its discussion id under
        // DISC.
        Chat shown = (Chat) open.getSerializableExtra("DATA");
        assertEquals(shown.getDiscId(), open.getLongExtra("DISC", -1));

        View row = disc.b.rv.getChildAt(1).findViewById(R.id.container);
        long other = ((Chat) disc.discussions.get(1)).getDiscId();
        // A long press is consumed and starts no screen; it opens a DiscussionSheet in the tab's
        // child fragments instead.
        assertTrue(row.performLongClick());
        idle(0);
        assertTrue(started(main).isEmpty());
        DiscussionSheet sheet = (DiscussionSheet) disc.getChildFragmentManager().getFragments().get(0);
        // Delete removes the whole discussion from the database and from the tab's list.
        sheet.requireView().findViewById(R.id.delete).performClick();
        assertTrue(runUntil(() -> MyApp.database.chatDao().getAllDiscussion().size() == 1 && disc.discussions.size() == 1));
        assertTrue(MyApp.database.chatDao().getChats(other).isEmpty());
        // The row that is left is the one opened earlier.
        assertEquals(shown.getDiscId(), MyApp.database.chatDao().getAllDiscussion().get(0).getDiscId());

        // A reload refills the list on the main thread only, and not once the tab's view is gone.
        MyApp.database.chatDao().insert(chat(3, "third"));
        CountDownLatch hold = holdBackgroundTasks();
        // A new row is stored first, then the held reload runs in the background while the latch
        // keeps it from reaching the list early.
        disc.loadDiscussions();
        hold.countDown();
        awaitBackgroundTasks();
        // The background load alone leaves the list at one row: the refill happens on the main
        // thread.
        assertEquals(1, disc.discussions.size());
        main.getSupportFragmentManager().beginTransaction().detach(disc).commitNow();
        // Detaching destroys the tab's view before the main looper runs the held refill, which
        // must cope with b being null.
        idle(0);
        assertNull(disc.b);
    }

    @Test
    public void moreTabRowsOpenWhatTheyName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(main, R.id.navigation_more);
        View more = tab(main).requireView();
        started(main);
        for (int id : new int[] {R.id.get_pro, R.id.share, R.id.modules, R.id.settings, R.id.pp, R.id.terms,
                R.id.support, R.id.help}) {
            // Clicks every row once, in this order, and compares what each started.
            more.findViewById(id).performClick();
        }
        // Share and support both go through a chooser; the other rows open a page or a screen.
        assertEquals("[android.intent.action.VIEW https://play.google.com/store/account/subscriptions?package="
                + app.getPackageName() + ", android.intent.action.CHOOSER null, .ui.activity.SettingModulesActivity,"
                + " .ui.activity.SettingsActivity, android.intent.action.VIEW https://app.example/privacy,"
                + " android.intent.action.VIEW https://app.example/terms, android.intent.action.CHOOSER null,"
                + " .ui.activity.HelpCenterActivity]", started(main).toString());
        assertFalse(main.isFinishing());
        // Rate shows a fragment tagged ph_rate_dialog instead of starting an activity.
        more.findViewById(R.id.rate).performClick();
        idle(0);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ph_rate_dialog"));
        // The consent row stays hidden in this setup.
        assertEquals(View.GONE, more.findViewById(R.id.consent).getVisibility());
    }
}
