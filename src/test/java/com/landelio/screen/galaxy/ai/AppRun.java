/*
 * Drives the app from splash to the main screen in one Robolectric test, printing and saving each
 * screen on the way. Control passes from the splash screen, once it finishes, to the setup pages,
 * which are paged through by pressing the button. The overlay request on the last page is answered
 * by granting the permission and handing the result back, and then the main activity is followed.
 * Each hand-off reads the first activity start the previous screen queued, so each step must leave
 * the intended start at the head of that queue.
 */
package com.landelio.screen.galaxy.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SetUpActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, run by the README's start command (not part of the test run): the backend
 * stand-in is up (BackendTest), the app starts from its launcher activity and the host follows the
 * activities it starts, playing the user's part on the intro, until MainActivity shows its Home tab.
 * Each screen reached is printed (activity and visible texts) and saved as target/screens/NN-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi") // a 1080x2280 phone
public class AppRun extends BackendTest {
    /**
     * A relative path, resolved against the working directory the run starts in.
     */
    private final File dir = new File("target/screens");
    /**
     * Gives the two-digit picture prefix. It is raised before use, so the first picture is 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        screen(splash.get(), "");
        // runUntil waits at most 10 s and its result is not checked here, so a splash that does
        // not finish in time leaves follow with no queued start.
        runUntil(splash.get()::isFinishing); // the key check on the backend, then the next screen

        ActivityController<? extends Activity> setUpRun = follow(splash);
        SetUpActivity setUp = (SetUpActivity) setUpRun.get();
        screen(setUp, "page 1/" + setUp.data.size());
        // current is a zero-based page index. For example, with 3 pages the loop clicks twice,
        // moving 0 to 1 and then 1 to 2, and the notes read page 2/3 and page 3/3.
        while (setUp.current < setUp.data.size() - 1) { // the user pages through with the button
            click(setUp.btn);
            screen(setUp, "page " + (setUp.current + 1) + "/" + setUp.data.size());
        }
        click(setUp.btn); // the last page asks for the overlay permission
        // The started intent is popped from the queue so that the same intent can be handed back
        // as the result below.
        Intent request = shadowOf(setUp).getNextStartedActivity();
        System.out.println("   -> system screen: " + request.getAction() + " " + request.getData()
                + "; the user allows drawing over other apps");
        // Pause and stop act out leaving for the settings screen. The permission is granted while
        // the activity is stopped, and then restart, result and resume follow the order the
        // platform uses on return.
        setUpRun.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        setUpRun.restart();
        shadowOf(setUp).receiveResult(request, Activity.RESULT_CANCELED, null); // that screen sets no result
        setUpRun.resume();
        // Gives the posted work from the result handling one second of main-looper time before the
        // next start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ActivityController<? extends Activity> main = follow(setUpRun);
        // Pops every start MainActivity queued; each is printed and none is followed.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            System.out.println("   -> outside the app, not followed: " + i);
        }
        screen(main.get(), "Home tab: " + ((MainActivity) main.get()).getSupportFragmentManager()
                .getPrimaryNavigationFragment().getClass().getSimpleName());
    }

    /** Plays the host's part when an activity starts the next one: pauses it, starts and resumes the next. */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from)
            throws ClassNotFoundException {
        // Takes the first start the activity requested and resolves its class by name. The intent
        // must name an explicit component.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        Class<? extends Activity> next =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Mirrors the platform's order: the old activity pauses before the new one is created and
        // resumed, then stops. It is destroyed only if it called finish; otherwise it stays
        // stopped, like a back-stack entry.
        from.pause();
        ActivityController<? extends Activity> to = Robolectric.buildActivity(next, intent).setup();
        from.stop();
        if (from.get().isFinishing()) from.destroy();
        return to;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, such as a page change, before the caller reads
        // any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the activity and its shown texts and saves a picture of its window. */
    private void screen(Activity activity, String note) throws Exception {
        // 50 rounds of 10 ms sleep and 20 ms of looper time give about 0.5 s of real time and 1 s
        // of main-looper time.
        for (int i = 0; i < 50; i++) { // lets pictures load and animations end, as a user waits a second
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View root = activity.getWindow().getDecorView();
        // A width of 0 means the window was never laid out. It is then measured and laid out at
        // exactly 1080x2280, the pixel size of the configured screen: 360dp and 760dp at 3x.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2280);
        }
        String name = activity.getClass().getSimpleName();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // For example, the third screen saved, when it is MainActivity, becomes
        // 03-MainActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(String.format("%02d %s%s", shot, name, note.isEmpty() ? "" : " (" + note + ")"));
        // Newlines inside a text print as " / ", so each text stays on one line.
        for (String text : texts) System.out.println("     | " + text.replace("\n", " / "));
        System.out.println("     picture: " + png.getPath());
    }

    private static void texts(View view, List<String> out) {
        // Counts only shown, non-empty TextViews, which includes buttons, since they extend
        // TextView. The walk is depth-first, so texts print in view-tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
