/*
 * Drives the settings screens in Robolectric against the test setup from BackendTest: each test
 * builds an activity, clicks its views by id, and then checks both the widgets and what the app
 * stored in Data's session, its module list or the database. Every helper that acts on the UI
 * idles the main looper afterwards, so posted work and the layout after a list change are done
 * before the next assertion. Dialog forms are filled through whichever dialog was shown last.
 * Reordering calls the screen's ItemTouchHelper callback directly instead of sending touch events.
 * Database reads and seeding run on a separate thread that the test joins.
 */
package com.landelio.screen.galaxy.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.Module;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SettingModulesActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SettingsActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.ChooserSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Settings, the module manager, the languages and tones manager and the daily-limit dialog. */
public class SettingsScreensTest extends BackendTest {
    /**
     * The same application instance the built activities run in, so session and list reads here
     * see what the screens wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void click(Activity a, int id) {
        // Idling after the click lets handlers and list updates posted by the click run before the
        // caller asserts anything.
        a.findViewById(id).performClick();
        idle();
    }

    /** Runs the main thread's due tasks and the next frames (layout after a list change). */
    private static void idle() {
        // idleFor advances the looper clock by 100 ms, so tasks delayed within that window run
        // too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView rv, int position) {
        // A holder exists only for a laid-out row, so the list is idled first; a position still
        // not laid out gives null and the call fails with a NullPointerException.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv);
    }

    /** Fills the latest dialog's fields (name, then query when given) and taps save. */
    private static Dialog fill(String name, String query) {
        // A dialog kept open after a refused save is still the latest one, so the next fill call
        // types into the same form again.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et)).setText(name);
        // With a null query the field keeps its text: in moduleManager the "Summarize" typed with
        // the blank name is still there when fill("Notes", null) saves, and that query is then
        // asserted.
        if (query != null) ((TextView) d.findViewById(R.id.query)).setText(query);
        d.findViewById(R.id.save).performClick();
        idle();
        return d;
    }

    /** The callback of the ItemTouchHelper the screen attached to its list (drag to reorder). */
    private static ItemTouchHelper.Callback dragCallback(RecyclerView rv) throws Exception {
        // ItemTouchHelper keeps its callback in a private field, read here by reflection.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        // attachToRecyclerView adds the helper as an item decoration, and the cast assumes it is
        // decoration 0; any other decoration there fails the cast.
        return (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0));
    }

    private static void drag(RecyclerView rv, int from, int to) throws Exception {
        ItemTouchHelper.Callback callback = dragCallback(rv);
        // makeFlag with ACTION_STATE_DRAG puts the four directions in the drag bits only, so
        // comparing the whole value also requires that no swipe direction is enabled.
        assertEquals(ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP
                | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END), callback.getMovementFlags(rv, rv.findViewHolderForAdapterPosition(from)));
        // A single onMove from the start to the end position; the screen's callback must move the
        // item in its own list, which the callers check right after.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(from), rv.findViewHolderForAdapterPosition(to));
        idle();
    }

    private static String viewed(Activity a) {
        // getNextStartedActivity removes the intent from the queue and gives null when nothing
        // started, so calling this twice for one launch fails.
        Intent next = shadowOf(a).getNextStartedActivity();
        // The action and data URI are joined with a space, so callers can match on part of the
        // URI.
        return next.getAction() + " " + next.getData();
    }

    @Test
    public void settingsSwitchesAndOngoingNotification() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(a, R.id.hl);
        click(a, R.id.auto_lens);
        assertTrue(Data.getSession(app).isHideInLand());
        assertTrue(Data.getSession(app).isAskAI());

        // The notification switch asks for POST_NOTIFICATIONS first and stays off until granted.
        click(a, R.id.toggle);
        assertFalse(a.b.toggle.isChecked());
        assertFalse(Data.getSession(app).isToggleNotif());
        // The request code is read from the recorded request so the result goes back under
        // whatever code the activity used.
        int request = shadowOf(a).getLastRequestedPermission().requestCode;
        // The shadow grant makes the permission state agree with the result array handed to the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        a.onRequestPermissionsResult(request, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(a.b.toggle.isChecked());
        assertTrue(Data.getSession(app).isToggleNotif());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("TOGGLE")); // made by MyApp
        // The ongoing notification is looked up by id 1010 and must sit on the TOGGLE channel.
        assertEquals("TOGGLE", shadowOf(nm).getNotification(1010).getChannelId());
        click(a, R.id.toggle);
        // Switching off cancels it: no notifications remain at all.
        assertEquals(0, shadowOf(nm).size());

        click(a, R.id.modules);
        assertEquals(SettingModulesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moduleManager() throws Exception {
        // The controller is kept so the screen can be paused and stopped at the end.
        ActivityController<SettingModulesActivity> c = Robolectric.buildActivity(SettingModulesActivity.class).setup();
        SettingModulesActivity a = c.get();
        idle();
        // Data.getList gives the list the screen edits in place, so the size and contains checks
        // below see its changes without reloading.
        List<Module> list = Data.getList(app);
        int n = list.size();
        // getChildCount counts laid-out rows, so this holds only while every module fits on
        // screen.
        assertEquals(n, a.b.rv.getChildCount());

        // Unpaid: saving a new module opens the offering and adds nothing.
        click(a, R.id.btn);
        fill("Notes", "Summarize");
        assertTrue(viewed(a).contains("subscriptions"));
        // Saving without a purchase leaves the list the same size.
        assertEquals(n, list.size());

        PremiumHelper.getInstance().setActivePurchaseForTest(true);
        click(a, R.id.btn);
        Dialog d = fill("  ", "Summarize"); // empty name: nothing happens
        assertTrue(d.isShowing());
        // An existing name in upper case is still taken, so the name check ignores case.
        fill(list.get(0).getName().toUpperCase(), null); // a name taken (any case): the error shows
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.error).getVisibility());
        fill("Notes", null);
        assertFalse(d.isShowing());
        // The new module is appended, hence it is read back at index n.
        assertEquals(n + 1, list.size());
        Module notes = list.get(n);
        assertEquals("Summarize", notes.getQuery());
        // The saved module becomes the selected one, so its config panel shows.
        assertEquals(View.VISIBLE, a.b.confPan.getVisibility());

        // edit, disable, delete the selected module
        click(a, R.id.edit);
        fill("Memo", "Shorten");
        assertEquals("Memo", notes.getName());
        // The panel's query view takes the edited query at once.
        assertEquals("Shorten", a.b.query.getText().toString());
        click(a, R.id.on_off);
        assertTrue(notes.isDisabled());
        click(a, R.id.delete);
        assertFalse(list.contains(notes));
        // Deleting the selected module also hides its panel.
        assertEquals(View.GONE, a.b.confPan.getVisibility());

        // the translate module's config opens the languages screen
        int translate = 0;
        while (!list.get(translate).getQuery().equals(ModuleEnum.TRANSLATE.name())) translate++;
        row(a.b.rv, translate).performClick();
        // The translate module cannot be edited; its config button leads elsewhere.
        assertFalse(a.b.edit.isEnabled());
        click(a, R.id.config);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DataType.LANGUAGE, next.getSerializableExtra("DATA"));

        // drag the first module to the third place; stopping the screen saves the order
        Module first = list.get(0);
        drag(a.b.rv, 0, 2);
        // After the drag from 0 to 2 the first module sits at index 2 of the live list.
        assertEquals(first, list.get(2));
        c.pause().stop();
        // Clearing Data's static list makes getList load again, so the check reads the order saved
        // on stop, not the list in memory.
        setStatic("list", null);
        // Reloaded modules are new objects, so they are compared by name.
        assertEquals(first.getName(), Data.getList(app).get(2).getName());
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field f = Data.class.getDeclaredField(name);
        f.setAccessible(true);
        // A null target is how reflection sets a static field.
        f.set(null, value);
    }

    private static ArrayList<TextData> stored() throws Exception {
        ArrayList<ArrayList<TextData>> out = new ArrayList<>();
        // The query runs off the main thread and is joined; if it throws, out stays empty and
        // get(0) fails with IndexOutOfBoundsException.
        Thread t = new Thread(() -> out.add(MyApp.database.masterDao().getAll(DataType.LANGUAGE)));
        t.start();
        t.join();
        return out.get(0);
    }

    private static String contents(List<?> list) {
        StringBuilder s = new StringBuilder();
        // Contents joined by single spaces; an empty list gives an empty string.
        for (Object o : list) s.append(((TextData) o).getContent()).append(' ');
        return s.toString().trim();
    }

    private static void choose(SettingDataActivity a, int position, int id) {
        row(a.b.rv, position).performClick();
        idle();
        ChooserSheet sheet = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The last ChooserSheet among the fragments wins; with none, sheet stays null and the
            // click below fails.
            if (f instanceof ChooserSheet) sheet = (ChooserSheet) f;
        }
        sheet.requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void languagesManager() throws Exception {
        // The three languages are written and the thread joined before the screen opens, so its
        // first load finds them.
        Thread seed = new Thread(() -> {
            for (String s : new String[] {"English", "French", "German"}) {
                TextData t = new TextData();
                t.setContent(s);
                t.setOrigin(s);
                t.setType(DataType.LANGUAGE);
                MyApp.database.masterDao().insert(t);
            }
        });
        seed.start();
        seed.join();
        SettingDataActivity a = Robolectric.buildActivity(SettingDataActivity.class,
                new Intent(app, SettingDataActivity.class).putExtra("DATA", DataType.LANGUAGE)).setup().get();
        // The rows come from the database load, so the count is waited for through runUntil rather
        // than asserted once.
        assertTrue(runUntil(() -> a.b.rv.getChildCount() == 3));
        assertEquals(app.getString(R.string.target_language), a.b.title.getText().toString());

        // add: an empty name and a duplicate are refused, a new tag is stored and shown
        click(a, R.id.add);
        Dialog d = fill(" ", null);
        assertTrue(d.isShowing());
        fill("French", null);
        // The duplicate check completes later, so the error's visibility is waited for.
        assertTrue(runUntil(() -> d.findViewById(R.id.error).getVisibility() == View.VISIBLE));
        fill("Spanish", null);
        assertTrue(runUntil(() -> !d.isShowing()));
        // The new tag is appended after the seeded three.
        assertEquals("English French German Spanish", contents(a.data));

        // edit through the chooser sheet (a name taken is refused and the tag keeps its own), then delete
        choose(a, 3, R.id.recover);
        Dialog taken = fill("French", null);
        assertTrue(runUntil(() -> taken.findViewById(R.id.error).getVisibility() == View.VISIBLE));
        taken.findViewById(R.id.cancel).performClick();
        // Cancelling after the refusal leaves Spanish under its own name.
        assertEquals("English French German Spanish", contents(a.data));
        choose(a, 3, R.id.recover);
        Dialog edit = fill("Italian", null);
        assertTrue(runUntil(() -> !edit.isShowing()));
        assertEquals("English French German Italian", contents(a.data));
        choose(a, 0, R.id.delete);
        // Deleting English shrinks the list to three, and the database agrees.
        assertTrue(runUntil(() -> a.data.size() == 3));
        assertEquals("French German Italian", contents(stored()));

        // reorder, save the positions
        drag(a.b.rv, 2, 0);
        // Dragging index 2 to 0 puts Italian first and shifts the others down.
        assertEquals("Italian French German", contents(a.data));
        click(a, R.id.btn);
        assertTrue(runUntil(a::isFinishing));
        // The save button stores the new positions before the screen finishes; getAll returns them
        // in that order.
        assertEquals("Italian French German", contents(stored()));
    }

    @Test
    public void dailyLimitDialog() throws Exception {
        RequestRemainingDialog a = Robolectric.buildActivity(RequestRemainingDialog.class).setup().get();
        // The message is R.string.ad_r formatted with 5.
        assertEquals(app.getString(R.string.ad_r, 5), a.binding.message.getText().toString());
        click(a, R.id.btn);
        assertTrue(viewed(a).contains("subscriptions"));
        click(a, R.id.close);
        // The close button finishes the activity.
        assertTrue(a.isFinishing());
    }
}
