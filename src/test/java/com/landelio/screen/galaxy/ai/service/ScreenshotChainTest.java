/*
 * Walks the screenshot chain. ProjectionRequestActivity receives the consent result and starts
 * ScreenshotService with the grant. The service goes foreground, starts the projection token and
 * builds a virtual display. The saver writes screenshot.png and opens ImageProcessActivity on that
 * path. A stroke on the crop pad is drawn, and a query typed in QueryDialog sends the cropped part
 * to the backend, which uses up one free try. Steps share files in the app's files directory by
 * path, and the other tests cover a cancelled grant, a blank query and an unregistered user.
 */
package com.landelio.screen.galaxy.ai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.landelio.screen.galaxy.ai.BackendTest;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.ui.activity.ImageProcessActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ProjectionRequestActivity;
import com.landelio.screen.galaxy.ai.ui.dialog.QueryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/**
 * The ball menu's screenshot: grant, capture service, saved picture, crop and drawing, and the
 * question about the cropped part answered by the backend.
 */
public class ScreenshotChainTest extends BackendTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The system's projection token, handed out with the grant. */
    static class Token extends IMediaProjection.Stub {
        boolean started;
        @Override public void start(IMediaProjectionCallback cb) { started = true; }
        @Override public void stop() { }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback cb) { }
        @Override public void unregisterCallback(IMediaProjectionCallback cb) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie c) { }
        @Override public void setTaskId(int id) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int id) { }
    }

    /** Opens the grant screen and answers the system's consent with resultCode. */
    private static ProjectionRequestActivity grant(int resultCode, Intent data) {
        // setup() makes the activity start the consent screen for a result, and receiveResult
        // hands resultCode and data back the way the system would.
        ProjectionRequestActivity request = Robolectric.buildActivity(ProjectionRequestActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(request);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        return request;
    }

    /** A screen of the given size: blue above, red below the middle, as PNG bytes. */
    private static byte[] screen(int width, int height) {
        // Example for 320 by 480: rows 0 to 239 stay blue and rows 240 to 479 are red, so a crop
        // taken from the top reads blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, height / 2, width, height);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The image screen on a saved screenshot, laid out. */
    private ImageProcessActivity open(String path) {
        Intent intent = new Intent(app, ImageProcessActivity.class).putExtra("DATA", path);
        ImageProcessActivity activity = Robolectric.buildActivity(ImageProcessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the query into the dialog the query button opens and presses save. */
    private static QueryDialog ask(ImageProcessActivity activity, String query) {
        activity.b.query.performClick();
        QueryDialog dialog = (QueryDialog) ShadowDialog.getLatestDialog();
        dialog.b.et.setText(query);
        dialog.b.save.performClick();
        return dialog;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 for every event, so the pad sees one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsCroppedAndAnswered() throws Exception {
        // The user is registered before any request and gets 3 tries, so one answer leaves 2.
        NService.getInstance().getAPIServices().persist("GALAXY_AI_T7", null).execute();
        Data.getSession(app).setId("GALAXY_AI_T7");
        Data.getSession(app).setFreeTry(3);

        Token token = new Token();
        Bundle extras = new Bundle();
        // The token travels in the grant's data under the projection extra, which is how the
        // service receives it.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // The service is built from the intent the grant screen started; startCommand(0, 1)
        // delivers it with flags 0 and start id 1.
        Intent start = shadowOf(grant(Activity.RESULT_OK, new Intent().putExtras(extras))).getNextStartedService();
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, start).create().startCommand(0, 1).get();
        assertEquals("SCREENSHOT", shadowOf(service).getLastForegroundNotification().getChannelId());
        // One second of idle lets the service start the projection and create its virtual display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(token.started);
        assertNotNull(service.vdisplay);

        // Host step: nothing composes the screen into the virtual display, and the frame's
        // acquireLatestImage() never returns here, so the test hands the saver the frame's PNG.
        new ScreenshotSaveThread(service, screen(service.it.width, service.it.height)).run();
        // The saver stores screenshot.png, opens the image screen on its path and stops the
        // service.
        Intent shown = shadowOf(service).getNextStartedActivity();
        assertEquals(new File(app.getFilesDir(), "screenshot.png").getPath(), shown.getStringExtra("DATA"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        ImageProcessActivity activity = open(shown.getStringExtra("DATA"));
        View pad = activity.b.cropImageView;
        int h = pad.getHeight();
        // A horizontal stroke 20 px above the pad's bottom, from x 20 to x 120; x 70 lies on it.
        touch(pad, MotionEvent.ACTION_DOWN, 20, h - 20);
        touch(pad, MotionEvent.ACTION_MOVE, 120, h - 20);
        Bitmap strokes = Bitmap.createBitmap(pad.getWidth(), h, Bitmap.Config.ARGB_8888);
        // The drawing layer is rendered into its own bitmap, so a non-zero pixel shows that the
        // stroke was drawn.
        activity.b.drawer.draw(new Canvas(strokes));
        assertNotEquals(0, strokes.getPixel(70, h - 20));

        // A non-blank query closes the dialog.
        assertFalse(ask(activity, "what is this?").isShowing());
        assertTrue(runUntil(() -> activity.b.bottom.progress.getVisibility() == View.GONE));
        String answer = activity.b.bottom.response.getText().toString();
        // The answer names the uploaded cropped.png and repeats the query.
        assertTrue(answer, answer.startsWith("image cropped.png") && answer.contains("query: what is this?"));
        assertEquals(2, Data.getSession(app).getFreeTry());
        // The frame spans the top of the picture: the cropped part is narrower, and blue.
        Bitmap cropped = BitmapFactory.decodeFile(new File(app.getFilesDir(), "cropped.png").getPath());
        assertTrue(cropped.getWidth() < service.it.width);
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, 0));
    }

    @Test
    public void cancelledGrantJustCloses() {
        // A cancelled consent finishes the grant screen and never starts the capture service.
        ProjectionRequestActivity request = grant(Activity.RESULT_CANCELED, null);
        assertTrue(request.isFinishing());
        assertNull(shadowOf(request).getNextStartedService());
    }

    @Test
    public void emptyQueryKeepsTheDialogOpen() {
        // The dialog turns a blank query away before it reads the picture, so none is saved here.
        ImageProcessActivity activity = open(new File(app.getFilesDir(), "screenshot.png").getPath());
        // A blank query keeps the dialog open, writes no cropped picture and leaves the answer
        // sheet hidden.
        assertTrue(ask(activity, "  ").isShowing());
        assertFalse(new File(app.getFilesDir(), "cropped.png").exists());
        assertEquals(View.GONE, activity.b.bottom.sheet.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unknownUserGetsANewKeyAndTheOffer() throws Exception {
        Data.getSession(app).setId("NEVER_REGISTERED");
        Data.getSession(app).setFreeTry(3);
        File picture = new File(app.getFilesDir(), "screenshot.png");
        // The picture is written directly, so this test skips the capture service.
        java.nio.file.Files.write(picture.toPath(), screen(320, 480));
        ImageProcessActivity activity = open(picture.getPath());
        ask(activity, "what is this?");
        // The unregistered id makes the request fail; the session then gets a new id, and the
        // screen opens an ACTION_VIEW intent and finishes.
        assertTrue(runUntil(activity::isFinishing));
        assertNotEquals("NEVER_REGISTERED", Data.getSession(app).getId());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
