/*
 * Runs a foreground service that captures the screen through MediaProjection. The start intent
 * carries the projection grant's result code and data. onStartCommand stores them, promotes the
 * service to the foreground with a capture notification, and after a one-second delay creates the
 * projection and a virtual display. That display renders into the ImageReader of an
 * ImageTransmogrifier built with this service. Projection and display callbacks run on a
 * background HandlerThread that onCreate starts and onDestroy quits.
 */
package com.landelio.screen.galaxy.ai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.landelio.screen.galaxy.ai.R;

public class ScreenshotService extends Service {

    /**
     * A background-priority thread named after the class; its looper backs handler.
     */
    public final HandlerThread handlerThread = new HandlerThread(getClass().getSimpleName(),
            Process.THREAD_PRIORITY_BACKGROUND);
    public Handler handler;
    public MediaProjectionManager mgr;
    public WindowManager wmgr;
    public int resultCode;
    public Intent resultData;
    public ImageTransmogrifier it;
    public MediaProjection projection;
    public VirtualDisplay vdisplay;

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound; any bind attempt throws.
        throw new IllegalStateException("Binding not supported. Go away.");
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        mgr = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        wmgr = (WindowManager) getSystemService(WINDOW_SERVICE);

        handlerThread.start();
        // getLooper only yields a looper once the thread has been started, so this follows
        // start().
        handler = new Handler(handlerThread.getLooper());

    }

    @Override
    public final void onDestroy() {
        // projection is set only by the delayed task, so a service destroyed within the first
        // second has nothing to stop here.
        if (projection != null) {
            projection.stop();
            vdisplay.release();
            projection = null;
        }
        // The reader is closed on the handler thread, after any frame callback already queued
        // there, and the thread ends once that has run.
        if (it != null) {
            handler.post(it.imageReader::close);
        }
        handlerThread.quitSafely();

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with no action is the initial start carrying the grant, and 1337 is used if
        // the result code extra is absent. A start that has an action skips this setup and reuses
        // the stored grant.
        if (intent.getAction() == null) {
            resultCode = intent.getIntExtra("resultCode", 1337);
            resultData = intent.getParcelableExtra("resultIntent");
            NotificationManager mgr = getSystemService(NotificationManager.class);

            mgr.createNotificationChannel(new NotificationChannel("SCREENSHOT", getString(R.string.screenshot),
                    NotificationManager.IMPORTANCE_LOW));

            Notification notification = new NotificationCompat.Builder(this, "SCREENSHOT")
                    .setSmallIcon(R.drawable.g_small)
                    .setContentTitle(getString(R.string.capturing))
                    .setOngoing(true)
                    .build();

            // From Android Q the media-projection foreground type must be declared when the
            // foreground service starts; older versions take the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(981, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(981, notification);
            }
        }

        // A Handler built with no looper posts to the calling thread, the main thread here. Each
        // start that has grant data schedules its own setup.
        if (resultData != null) {
            // Start the projection after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    projection = mgr.getMediaProjection(resultCode, resultData);

                    // Create instance of ImageTransmogrifier class.
                    it = new ImageTransmogrifier(ScreenshotService.this);
                    MediaProjection.Callback cb = new MediaProjection.Callback() {
                        @Override
                        public void onStop() {
                            vdisplay.release();
                        }
                    };

                    // Registered on handler, so onStop runs on the background thread.
                    projection.registerCallback(cb, handler);
                    // Width and height come from the transmogrifier and density from the screen,
                    // so frames match the reader surface they render into.
                    vdisplay = projection.createVirtualDisplay("andshooter",
                            it.width, it.height,
                            getResources().getDisplayMetrics().densityDpi,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                            it.imageReader.getSurface(), null,
                            handler);
                }
            }, 1000); //delay is in milliseconds
        }
        // Not restarted after the process is killed, because the projection grant would no longer
        // be available.
        return START_NOT_STICKY;
    }
}
