/*
 * Runs the writing modules end to end against the test backend from BackendTest: ModuleActivity
 * collects text plus a value from its ViewChooser and starts ResultActivity, which spends a free
 * try or relies on the purchase and shows the backend's answer. Results, the quota check, a
 * rejected key and a network failure are judged by the started intents, session counters and
 * toasts. The scan tests follow the picker sheet to the camera or gallery, write a PNG and hand it
 * back as the activity result, open ScanActivity with the forwarded intent, and deliver recognised
 * text through SharedRunnable back into the editor. Robolectric starts no next activity by itself,
 * so each queued intent is taken from the shadow and built by hand.
 */
package com.landelio.screen.galaxy.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.DataType;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.models.TextData;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ModuleActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ResultActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ScanActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SettingDataActivity;
import com.landelio.screen.galaxy.ai.ui.custom.ViewChooser;
import com.landelio.screen.galaxy.ai.ui.dialog.MyPrDialog;
import com.landelio.screen.galaxy.ai.ui.dialog.PickImgSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestRemainingDialog;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;
import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executors;

import backend.Backend;

/** Writing modules (ModuleActivity → ResultActivity) and text scan (PickImgSheet → ScanActivity). */
public class WritingTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // SplashActivity sets the base URL at the app's start; these tests start further in.
        // FileProvider keeps its roots in a static cache, while each test here has new directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it before the map is cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void register(String key) throws Exception {
        // execute() sends the registration synchronously, so the key exists on the backend before
        // the session points at it.
        NService.getInstance().getAPIServices().persist(key, null).execute();
        Data.getSession(app).setId(key);
        // A full count of free tries lets the tests read how many one request spends.
        Data.getSession(app).setFreeTry(Backend.FREE_TRIES);
    }

    private static ModuleActivity module(ModuleEnum type) {
        // The module kind travels in the TYPE extra; setup() takes the screen to resumed.
        return Robolectric.buildActivity(ModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra("TYPE", type)).setup().get();
    }

    private static View item(ViewChooser chooser, int position) throws Exception {
        // The runUntil result is ignored, so a holder still missing after the wait gives a
        // NullPointerException on the next line.
        runUntil(() -> chooser.rv.findViewHolderForAdapterPosition(position) != null);
        return chooser.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ResultActivity result(Intent intent) throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // The wait ends on either outcome, an answer text or the screen finishing, and the caller
        // checks which one happened.
        runUntil(() -> result.trText != null || result.isFinishing());
        return result;
    }

    @Test
    public void translateModuleAsksWithTheChosenLanguageAndShowsTheResult() throws Exception {
        register("writer");
        // Nothing in the app seeds languages: the user adds them in the manager; here the test does.
        Executors.newSingleThreadExecutor().submit(() -> {
            // The chooser shows the second constructor argument and uses the third as its value,
            // as the "en" and "French" checks below show.
            MyApp.database.masterDao().insert(new TextData(DataType.LANGUAGE, "English", "en"));
            MyApp.database.masterDao().insert(new TextData(DataType.LANGUAGE, "French", "fr"));
        }).get();
        ModuleActivity module = module(ModuleEnum.TRANSLATE);
        ViewChooser chooser = (ViewChooser) module.b.prams.getChildAt(0);
        // With no choice made the chooser takes the first stored language's value.
        assertTrue(runUntil(() -> "en".equals(chooser.value)));
        assertEquals("0/1000", module.b.counter.getText().toString());

        module.b.editor.setText("Good morning");
        // "Good morning" has 12 characters, hence 12/1000.
        assertEquals("12/1000", module.b.counter.getText().toString());
        ((View) chooser.arrowIm.getParent()).performClick(); // the header row
        assertEquals(View.VISIBLE, chooser.rv.getVisibility());
        // Picking an item sets the shown name and closes the list again.
        item(chooser, 1).performClick();
        assertEquals("French", chooser.valueTv.getText().toString());
        assertEquals(View.GONE, chooser.rv.getVisibility());
        module.b.go.performClick();

        ResultActivity result = result(shadowOf(module).getNextStartedActivity());
        assertEquals("Good morning", result.b.or.getText().toString());
        assertEquals("French", result.b.to.getText().toString());
        // The backend answers with the module name, the chosen value in parentheses and the text,
        // so the request carried "fr", not "French".
        assertEquals("TRANSLATE (fr): Good morning", result.b.tr.getText().toString());
        // One answered request spends exactly one free try.
        assertEquals(Backend.FREE_TRIES - 1, Data.getSession(app).getRemain());
        result.b.trCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result.trText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        result.b.trSpeech.performClick();
        assertTrue(runUntil(() -> !Backend.REPORTS.isEmpty()));
        // The trSpeech click ends in a report at the backend whose first part holds the original
        // and the translation, each in brackets.
        assertEquals("[Good morning] [" + result.trText + "]", Backend.REPORTS.get(0)[0]);
        assertEquals("bad", Backend.REPORTS.get(0)[1]);
    }

    @Test
    public void replyLengthDefaultsToShortAndOtherOpensTheTagManager() throws Exception {
        register("replier");
        ModuleActivity module = module(ModuleEnum.REPLY);
        ViewChooser chooser = (ViewChooser) module.b.prams.getChildAt(0);
        // The reply length starts at "short" without any user choice.
        assertEquals("short", chooser.value);
        module.b.editor.setText("See you?");
        module.b.go.performClick();
        ResultActivity result = result(shadowOf(module).getNextStartedActivity());
        // The default value is sent in the request like a chosen one.
        assertEquals("REPLY (short): See you?", result.trText);

        module = module(ModuleEnum.TONE);
        ViewChooser tones = (ViewChooser) module.b.prams.getChildAt(0);
        tones.toggle();
        // With no tones stored the list holds only the "other" item, at position 0.
        item(tones, 0).performClick(); // no tone stored: only "other"
        Intent manager = shadowOf(module).getNextStartedActivity();
        assertEquals(SettingDataActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(DataType.TONE, manager.getSerializableExtra("DATA"));
        // The manager opens with CREATE set, ready to add a tone.
        assertTrue(manager.getBooleanExtra("CREATE", false));
    }

    @Test
    public void harmlessMistakes() throws Exception {
        ModuleActivity module = module(ModuleEnum.GRAMMAR);
        module.b.editor.setText("   ");
        // Whitespace alone keeps the send button off.
        assertFalse(module.b.go.isEnabled()); // nothing to send
        // 1200 'a' characters, built by replacing the NULs of a fresh char array.
        module.b.editor.setText(new String(new char[1200]).replace('\0', 'a'));
        assertEquals(1000, module.b.editor.length()); // the filter cuts
        assertEquals("1000/1000", module.b.counter.getText().toString());

        Data.getSession(app).setId("never-registered"); // the backend answers 400
        Data.getSession(app).setFreeTry(1);
        // The session was never registered here, so the backend refuses the key.
        module.b.go.performClick();
        ResultActivity result = result(shadowOf(module).getNextStartedActivity());
        assertTrue(result.isFinishing());
        // After the 400 the session holds a different key than the rejected one.
        assertFalse("never-registered".equals(Data.getSession(app).getId())); // a new key
        assertEquals(Intent.ACTION_VIEW, shadowOf(result).getNextStartedActivity().getAction()); // the offering
    }

    @Test
    public void quotaAndNetworkErrors() throws Exception {
        Data.getSession(app).setFreeTry(0); // no tries left, no purchase: the limit dialog, no request
        Intent intent = new Intent(app, ResultActivity.class).putExtra("TYPE", ModuleEnum.GRAMMAR).putExtra("DATA", "x");
        // With no tries left and no purchase the screen finishes during setup and sends no
        // request.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertTrue(result.isFinishing());
        assertEquals(RequestRemainingDialog.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        Data.getSession(app).setFreeTry(1);
        // With the backend stopped the request fails, so the screen finishes with the network
        // error toast.
        Backend.stop();
        result = result(intent);
        assertTrue(result.isFinishing());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseRaisesTheLimitAndSpendsNoFreeTry() throws Exception {
        register("buyer");
        Data.getSession(app).setFreeTry(0);
        PremiumHelper.getInstance().setActivePurchaseForTest(true);
        ModuleActivity module = module(ModuleEnum.SUMMARIZE);
        // With a purchase the text limit is 5000 instead of 1000.
        assertEquals("0/5000", module.b.counter.getText().toString());
        module.b.editor.setText("Long text");
        module.b.go.performClick();
        // A module without a parameter has no parenthesised value in the answer.
        assertEquals("SUMMARIZE: Long text", result(shadowOf(module).getNextStartedActivity()).trText);
        // The purchased request leaves the free tries at 0, neither spent nor raised.
        assertEquals(0, Data.getSession(app).getRemain());
    }

    @Test
    public void scanFromTheCameraReachesTheRecogniserAndItsTextFillsTheEditor() throws Exception {
        // The camera permission is granted up front so the sheet's camera button goes straight to
        // capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ModuleActivity module = module(ModuleEnum.GRAMMAR);
        module.b.scan.performClick();
        pickSheet(module).getView().findViewById(R.id.camera).performClick();
        // The capture is started from posted work, so the test waits until it is queued.
        runUntil(() -> shadowOf(module).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(module).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture is started under request code 11.
        assertEquals(11, camera.requestCode);
        photo(new File(module.camFilePath)); // the camera app writes the photo
        // The result carries no data; the photo is read from camFilePath, where it was written
        // above.
        shadowOf(module).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult scan = shadowOf(module).getNextStartedActivityForResult();
        // The camera result leads straight to ScanActivity under request code 20.
        assertEquals(20, scan.requestCode);
        ScanActivity scanActivity = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // The cropper's loader (setImageUriAsync) asks EGL for the texture size, which has no native
        // library here; the test hands the cropper the decoded photo in its place.
        scanActivity.b.cropImageView.setImageBitmap(BitmapFactory.decodeFile(module.camFilePath));
        // ML Kit's client needs MlKitContext, which a manifest provider starts on a device (Robolectric
        // runs none), and its recogniser a native library built for Android only.
        assertThrows(IllegalStateException.class, () -> scanActivity.b.scan.performClick());
        // progressDialog is set by the scan click before the recogniser call throws.
        assertNotNull(scanActivity.progressDialog); // the progress dialog is up: the recogniser was called

        // What the recogniser hands back returns to the module's editor.
        new SharedRunnable(15, scanActivity, "  Scanned text \n").run();
        assertTrue(scanActivity.isFinishing());
        // The scan's result code and intent are passed back to the module by hand.
        shadowOf(module).receiveResult(scan.intent, shadowOf(scanActivity).getResultCode(), shadowOf(scanActivity).getResultIntent());
        assertEquals("Scanned text", module.b.editor.getText().toString());
    }

    @Test
    public void scanInTheChatFromTheCameraOrTheGallery() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A made-up camera activity is registered so the capture intent resolves to a handler.
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intent resolution only matches filters that carry CATEGORY_DEFAULT.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        chat.b.scan.performClick();
        pickSheet(chat).getView().findViewById(R.id.camera).performClick();
        // Idling runs the work posted by the sheet's click before the queue is read.
        shadowOf(chat.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(11, camera.requestCode);
        photo(new File(chat.getCamFilePath()));
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // After the camera result the chat forwards the photo path in the DATA extra.
        assertEquals(chat.getCamFilePath(), shadowOf(chat).getNextStartedActivityForResult().intent.getStringExtra("DATA"));

        chat.b.scan.performClick();
        pickSheet(chat).getView().findViewById(R.id.gallery).performClick();
        shadowOf(chat.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        // The gallery pick is started under request code 10.
        assertEquals(10, gallery.requestCode);
        File picked = new File(app.getCacheDir(), "picked.png");
        photo(picked);
        // The picked image comes back as a file URI in the result's data.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult scan = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(20, scan.requestCode);
        ScanActivity scanActivity = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // In the camera test progressDialog was set by the scan click; that click is skipped here,
        // so the test creates and shows one before the text is delivered.
        scanActivity.progressDialog = new MyPrDialog(scanActivity);
        scanActivity.progressDialog.show();
        new SharedRunnable(15, scanActivity, "Read me").run();
        shadowOf(chat).receiveResult(scan.intent, shadowOf(scanActivity).getResultCode(), shadowOf(scanActivity).getResultIntent());
        // The delivered text lands in the chat's editor unchanged.
        assertEquals("Read me", chat.b.editor.getText().toString());
    }

    private static PickImgSheet pickSheet(FragmentActivity activity) {
        // Idling first lets a sheet shown through a fragment transaction be attached.
        shadowOf(activity.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickImgSheet) return (PickImgSheet) f;
        }
        throw new AssertionError("no PickImgSheet shown");
    }

    /** A small PNG at file. */
    private static void photo(File file) throws Exception {
        // A blank 40 by 30 bitmap is enough for the decoders.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The parent directory may not exist yet in a fresh test's directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
