/*
 * Takes a single screen capture: the constructor sizes an ImageReader from the display's real size
 * and listens on the service's handler. When a frame arrives, onImageAvailable copies it into a
 * reusable bitmap, crops off the row padding, encodes it as PNG and hands the bytes to a
 * ScreenshotSaveThread. It then stops the service's projection and releases its virtual display,
 * so only the first frame is saved.
 */
package com.landelio.screen.galaxy.ai.service;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class ImageTransmogrifier implements ImageReader.OnImageAvailableListener {
    public final ImageReader imageReader;
    public Bitmap latestBitmap = null;
    public final int width;
    public final int height;
    public final ScreenshotService svc;

    public ImageTransmogrifier(ScreenshotService screenshotService) {
        this.svc = screenshotService;
        Display defaultDisplay = screenshotService.wmgr.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        int x = point.x;
        int y = point.y;
        // Halve the capture size until it fits in about one megapixel
        while ((x * y) > 1048576) {
            x >>= 1;
            y >>= 1;
        }
        // For example, a 1080x2400 display has 2,592,000 pixels, above 1,048,576, so one halving
        // gives 540x1200, which is 648,000 pixels.
        this.width = x;
        this.height = y;
        // Format 1 is PixelFormat.RGBA_8888, matching the ARGB_8888 bitmap filled below; up to 2
        // images can be held at once.
        ImageReader newInstance = ImageReader.newInstance(this.width, this.height, 1, 2);
        this.imageReader = newInstance;
        newInstance.setOnImageAvailableListener(this, screenshotService.handler);
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image acquireLatestImage = this.imageReader.acquireLatestImage();
        if (acquireLatestImage != null) {
            Image.Plane[] planes = acquireLatestImage.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int width = this.width;
            // Row padding widens the buffer beyond the visible width
            int bufferWidth = ((rowStride - (pixelStride * width)) / pixelStride) + width;
            Bitmap bitmap = this.latestBitmap;
            int height = this.height;
            // The bitmap is reused between frames and replaced, with the old one recycled, only
            // when the buffer width or the height changes.
            if (bitmap == null || bitmap.getWidth() != bufferWidth || this.latestBitmap.getHeight() != height) {
                Bitmap oldBitmap = this.latestBitmap;
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
                this.latestBitmap = Bitmap.createBitmap(bufferWidth, height, Bitmap.Config.ARGB_8888);
            }
            // Copies the whole buffer, padding columns included, which is why the bitmap is
            // bufferWidth wide.
            this.latestBitmap.copyPixelsFromBuffer(buffer);
            // The image is closed as soon as its pixels are copied, which frees its slot in the
            // reader.
            acquireLatestImage.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Cropping to the visible width drops the padding columns; PNG is lossless, so the
            // quality of 100 has no effect.
            Bitmap.createBitmap(this.latestBitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            ScreenshotService svc = this.svc;
            new ScreenshotSaveThread(svc, byteArray).start();
            // The null check lets a later frame skip the teardown, since the projection is cleared
            // after the first one.
            if (svc.projection != null) {
                svc.projection.stop();
                svc.vdisplay.release();
                svc.projection = null;
            }
        }
    }
}
