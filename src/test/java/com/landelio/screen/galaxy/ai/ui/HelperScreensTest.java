/*
 * Runs the help center pager, startup video, accessibility helper, permission sheets and dialog,
 * rating dialog, feedback mail, in-app review screen and StartActivity's routing, each built with
 * Robolectric and driven by clicks, broadcasts and main-looper time. It borrows started and idle
 * from MainScreensTest: started drains and lists the screens an activity launched, and idle
 * advances the main looper's clock, which is how the five-second, eight-second and 500 ms timings
 * are reached. Each test first clears the static MainActivity.configuring flag and denies the
 * overlay permission, so every case starts from the same state.
 */
package com.landelio.screen.galaxy.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.landelio.screen.galaxy.ai.ui.MainScreensTest.idle;
import static com.landelio.screen.galaxy.ai.ui.MainScreensTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.FeedbackActivity;
import com.landelio.screen.galaxy.ai.ui.activity.HelpCenterActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.RatingDataActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ServiceHelperActivity;
import com.landelio.screen.galaxy.ai.ui.activity.StartActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.AccPermDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.AccPermSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.RatingDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestPermSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.solrovan.DialogPromptActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Help center, startup video, service helper, permission sheets, rating, feedback, review, StartActivity. */
public class HelperScreensTest extends BackendTest {
    /**
     * Application context for resources, the Data session and the content resolver used by the
     * settings checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainActivity.configuring = false;
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void helpCenterPagesWithDotsNextPreviousAndClose() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // One dot per page: five pages.
        assertEquals(5, help.dotsLayout.getChildCount());
        help.btnNext.performClick();
        help.btnNext.performClick();
        help.btnPrev.performClick();
        // Next, next, previous moves from page 0 to 2 and back to 1.
        assertEquals(1, help.current);
        // Only the current page's dot takes the accent color; the others use the foreground color.
        assertEquals(app.getColor(R.color.colorAccent), ((TextView) help.dotsLayout.getChildAt(1)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.foreground), ((TextView) help.dotsLayout.getChildAt(0)).getCurrentTextColor());
        help.findViewById(R.id.video).performClick();
        // The video link on a help page starts StartupDialog.
        assertEquals("[.ui.dialog.StartupDialog]", started(help).toString());
        // Three more steps from page 1 reach page 4, the last one, whose button reads close.
        for (int i = 0; i < 3; i++) help.btnNext.performClick();
        assertEquals(app.getString(R.string.close), help.btnNext.getText().toString());
        help.btnPrev.performClick();
        help.btnNext.performClick(); // labelled Next again: it goes forward
        assertEquals(4, help.current);
        assertFalse(help.isFinishing());
        // On the last page the button finishes the screen instead of moving.
        help.btnNext.performClick();
        assertTrue(help.isFinishing());

        help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The close control finishes the screen from any page, including the first.
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void startupVideoPlaysIntroAndLetsCloseOnlyAfterFiveSeconds() {
        StartupDialog video = Robolectric.buildActivity(StartupDialog.class).setup().get();
        // The video URI is built from the package name and the raw resource id of the intro.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.intro,
                shadowOf((VideoView) video.findViewById(R.id.vid)).getVideoURIString());
        View close = video.findViewById(R.id.close);
        // Back is ignored while the close control is still invisible.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        assertEquals(View.INVISIBLE, close.getVisibility());
        // Advancing the clock by 5000 ms reveals the close control.
        idle(5000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video).getVisibility());
        close.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void serviceHelperAsksConsentThenOpensAccessibilitySettingsAndTellsMain() {
        // Collects the actions sent on the local broadcast, to check that the helper tells the
        // main screen.
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("BROADCAST_PERMISSION"));
        ServiceHelperActivity helper = Robolectric.buildActivity(ServiceHelperActivity.class).setup().get();
        // Back is ignored, so the user must go through the button.
        helper.onBackPressed();
        assertFalse(helper.isFinishing());
        helper.findViewById(R.id.btn).performClick();
        // The button opens a consent dialog first, titled with user_consent.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.user_consent), ((TextView) consent.findViewById(R.id.title)).getText().toString());
        consent.findViewById(R.id.btn_positive).performClick();
        // Running posted tasks lets the dismissal and the broadcast complete.
        idle(0);
        assertFalse(consent.isShowing());
        assertEquals("[BROADCAST_PERMISSION]", heard.toString());
        Intent settings = shadowOf(helper).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The settings intent carries the service as "package/class" under the fragment args key.
        assertEquals(app.getPackageName() + "/" + MyAccessibilityService.class.getName(),
                settings.getStringExtra(":settings:fragment_args_key"));
        // The helper sets configuring, which the main screen reads when it comes back.
        assertTrue(MainActivity.configuring);
        assertTrue(helper.isFinishing());
    }

    @Test
    public void permissionSheetsLeadToSettingsAndCloseOnceGranted() {
        MainActivity.configuring = true; // back from the helper with accessibility still off
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // With configuring on and accessibility off, the main screen shows this sheet when it
        // starts.
        AccPermSheet acc = (AccPermSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccPermSheet).findFirst().get();
        // Drains the starts made while building the screen, so the next check sees only the
        // sheet's.
        started(main);
        acc.requireView().findViewById(R.id.btn).performClick();
        idle(0);
        assertEquals("[" + Settings.ACTION_ACCESSIBILITY_SETTINGS + " null]", started(main).toString());
        assertTrue(MainActivity.configuring);
        // The button opens accessibility settings, keeps configuring on and dismisses the sheet.
        assertFalse(acc.isAdded());

        RequestPermSheet sheet = new RequestPermSheet();
        sheet.show(main.getSupportFragmentManager(), "perm");
        // One second of main-looper time lets the sheet show and its view come up.
        idle(1000);
        View btn = sheet.requireView().findViewById(R.id.btn);
        // Without overlay permission the first click opens the overlay settings; once it is
        // granted, the same button opens accessibility settings.
        btn.performClick();
        ShadowSettings.setCanDrawOverlays(true);
        btn.performClick();
        assertEquals("[" + Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " null, " + Settings.ACTION_ACCESSIBILITY_SETTINGS + " null]",
                started(main).toString());
        // Enabling the service in the secure settings and then pausing and resuming makes the
        // sheet check again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        c.pause().resume();
        idle(1000);
        // With both granted, both icons are selected and the sheet dismisses itself.
        assertTrue(sheet.overlayIcon.isSelected() && sheet.accessibilityIcon.isSelected());
        assertFalse(sheet.isAdded());

        started(main);
        AccPermDialog dialog = new AccPermDialog(main);
        dialog.show();
        // The dialog's positive button opens accessibility settings and closes the dialog.
        dialog.positiveBtn.performClick();
        assertEquals("[" + Settings.ACTION_ACCESSIBILITY_SETTINGS + " null]", started(main).toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingSendsLowMarksToFeedbackAndHighMarksToTheStore() {
        // A plain activity is enough as the dialog's host and to record what it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RatingDialog low = new RatingDialog(false, host);
        low.show();
        // OK without a mark does nothing: the dialog stays showing.
        low.okBtn.performClick(); // no mark yet: nothing happens
        assertTrue(low.isShowing());
        low.e2.performClick();
        // After e2 is clicked the message asks what went wrong.
        assertEquals("We are sorry. Tell us what went wrong.", low.message.getText().toString());
        low.okBtn.performClick();
        assertFalse(low.isShowing());
        // OK then closes the dialog and stores that the user has rated.
        assertTrue(Data.getSession(app).isRated());
        RatingDialog high = new RatingDialog(false, host);
        high.show();
        high.e5.performClick();
        assertEquals("Thanks! Would you rate us on the store?", high.message.getText().toString());
        // After e5 the OK leads to the store page for this package.
        high.okBtn.performClick();
        // started drains both dialogs' starts: FeedbackActivity from the first OK, then the store
        // page from the second.
        assertEquals("[.ui.activity.FeedbackActivity, android.intent.action.VIEW market://details?id=" + app.getPackageName() + "]",
                started(host).toString());

        // Opened to close the app: a mark keeps the screen it opens in front, leaving without one does not.
        RatingDialog closing = new RatingDialog(true, host);
        closing.show();
        closing.e1.performClick();
        // A mark followed by OK leaves the task in front.
        closing.okBtn.performClick();
        idle(0);
        assertFalse(shadowOf(host).isTaskMovedToBack());
        RatingDialog left = new RatingDialog(true, host);
        left.show();
        // Dismissing without a mark moves the task to the back, once posted work has run.
        left.dismiss();
        idle(0);
        assertTrue(shadowOf(host).isTaskMovedToBack());
    }

    @Test
    public void promptScreenShowsItsDialog() {
        Robolectric.buildActivity(DialogPromptActivity.class).setup();
        // Building the prompt screen is enough for it to show its dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackMailsTheMessageThroughAMailChooserButNotAnEmptyOne() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty message starts nothing and keeps the screen open.
        feedback.findViewById(R.id.send).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edit_text)).setText("Works well");
        feedback.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mailto: selector limits the chooser to apps that handle mail.
        assertEquals("mailto:", send.getSelector().getDataString());
        // The body is the message, a blank line, then a debug-info block.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Works well\n\n[DEBUG INFO]"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void inAppReviewScreenHoldsBackAndClosesAfterEightSeconds() {
        RatingDataActivity review = Robolectric.buildActivity(RatingDataActivity.class).setup().get();
        // After one second back is still ignored and done is still false.
        idle(1000);
        review.onBackPressed();
        assertFalse(review.done);
        assertFalse(review.isFinishing());
        // Seven more seconds, eight in all, and the screen finishes by itself.
        idle(7000);
        assertTrue(review.isFinishing());
    }

    private StartActivity start(int openCount, boolean action) throws Exception {
        // The open count chosen here decides where StartActivity leads.
        Data.getSession(app).setOpenCount(openCount);
        Data.getSession(app).setTutoEnd(true); // consent is gathered first, then the key is checked
        // The ACTION extra is passed through as given.
        Intent intent = new Intent(app, StartActivity.class).putExtra("ACTION", action);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Waits for the key check to finish, since that is when StartActivity finishes.
        runUntil(start::isFinishing);
        return start;
    }

    @Test
    public void startActivityChecksTheKeyAndRoutesByOpenCount() throws Exception {
        StartActivity first = start(0, false);
        // On first open the intro, SetUpActivity, follows.
        assertEquals("[.ui.activity.SetUpActivity]", started(first).toString());
        // A new key with the GALAXY_AI prefix is stored, along with the full free-try allowance.
        assertTrue(Data.getSession(app).getId().startsWith("GALAXY_AI"));
        assertEquals(Backend.FREE_TRIES, Data.getSession(app).getFreeTry());

        StartActivity sixth = start(6, true);
        Intent main = shadowOf(sixth).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Open count 6 with ACTION set leads to MainActivity with REQUEST true, raises the count
        // to 7 and marks the app rated.
        assertTrue(main.getBooleanExtra("REQUEST", false));
        assertEquals(7, Data.getSession(app).getOpenCount());
        assertTrue(Data.getSession(app).isRated());

        assertEquals("[.ui.activity.MainActivity]", started(start(9, false)).toString());
        // Open count 9 leads to MainActivity and the count stays at 9.
        assertEquals(9, Data.getSession(app).getOpenCount());
    }

    @Test
    public void startActivityRetriesAnUnreachableBackendAndOffersSkip() throws Exception {
        // With the backend stopped every key check fails.
        Backend.stop();
        Data.getSession(app).setOpenCount(8);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Up to 200 rounds, each sleeping 20 ms so the failed call can return and then running 100
        // ms of main-looper time, until the skip button shows.
        for (int i = 0; i < 200 && start.binding.skip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(100); // each failure retries after 500 ms
        }
        // At least four tries are made before skip shows, with the error panel visible.
        assertTrue(start.try_ >= 4);
        assertEquals(View.VISIBLE, start.binding.nError.getVisibility());
        start.binding.skip.performClick();
        // Skip finishes the screen and opens MainActivity without a key.
        assertTrue(start.isFinishing());
        assertEquals("[.ui.activity.MainActivity]", started(start).toString());
    }
}
