/*
 * Lets the user position a rectangular crop frame over an image and cut that region out of the
 * displayed bitmap. The constructor inflates the layout and attaches two touch listeners: one on
 * the frame that drags it by its margins, and one shared by five handles that resizes it.
 * initCropper sets the frame's starting size and position once the image view has a width. crop
 * maps the frame's margins and size back into bitmap pixels. The frame's geometry lives only in
 * its ConstraintLayout params, both listeners share dX and dY, and initCropper and crop both read
 * the image path, which must be set first.
 */
package com.landelio.screen.galaxy.ai.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landelio.screen.galaxy.ai.R;

import java.io.File;

public class CroperView extends FrameLayout {
    /**
     * Offset between the frame's margin and the raw touch point at ACTION_DOWN, so a move sets
     * margin = raw + offset and the grabbed point stays under the finger.
     */
    public float dX;
    public float dY;
    /**
     * When true, initCropper leaves the overlay's visibility as it is.
     */
    public boolean hide;
    public final ImageView imageView;
    /**
     * File path of the shown image; initCropper reads its pixel size from it and crop records it.
     */
    public String image;
    /**
     * Touch point and frame size captured at ACTION_DOWN on a handle; each move measures from
     * these rather than from the previous move, so small errors do not build up.
     */
    private int initialTouchX;
    private int initialTouchY;
    private int initialHeight;
    private int initialWidth;
    private final View overlay;
    private final View cropper;
    private final View right;
    private final View left;
    private final View rBottom;
    private final View rec1, rec2;
    /**
     * Smallest frame width in pixels, since getDimension converts to pixels; the height floor is
     * this divided by 1.5.
     */
    private final float cropperMin;
    public CroperView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);

        // Inflated without a parent, then attached by addView below.
        @SuppressLint("InflateParams") View root = LayoutInflater.from(getContext()).inflate(R.layout.view_croper,null,false);
        imageView = root.findViewById(R.id.img);
        cropper = root.findViewById(R.id.cropper);
        overlay = root.findViewById(R.id.overlay);

        rec1 = root.findViewById(R.id.rec1);
        rec2 = root.findViewById(R.id.rec2);
        rBottom = root.findViewById(R.id.r_bottom);
        right = root.findViewById(R.id.r);
        left = root.findViewById(R.id.l);
        cropperMin = getResources().getDimension(R.dimen.cropper_min);
        addView(root);

        // Drag the whole cropper frame inside the image bounds
        cropper.setOnTouchListener( (It, t) -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) It.getLayoutParams();
            int adjustedRawX;
            int adjustedRawY;

            switch (t.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    // Example: left margin 40 and touch at raw X 100 give dX = -60; moving the
                    // finger to 130 sets the margin to 70.
                    dX = ((ConstraintLayout.LayoutParams) It.getLayoutParams()).leftMargin - t.getRawX();
                    dY = ((ConstraintLayout.LayoutParams) It.getLayoutParams()).topMargin - t.getRawY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    adjustedRawX = (int) (t.getRawX() + dX);
                    adjustedRawY = (int) (t.getRawY() + dY);

                    // Each axis is checked on its own, so a move blocked at one edge still moves
                    // along the other. A rejected value keeps the old margin instead of snapping
                    // to the edge, and the strict > 0 test means dragging never sets a margin of
                    // exactly 0.
                    if (adjustedRawX > 0 && (adjustedRawX + cropper.getWidth() < imageView.getWidth())) {
                        layoutParams.leftMargin = adjustedRawX;
                    }
                    if (adjustedRawY > 0 && (adjustedRawY + cropper.getHeight() < imageView.getHeight() )) {
                        layoutParams.topMargin = adjustedRawY;
                    }
                    It.setLayoutParams(layoutParams);
                    break;
                // Returning false for other actions, ACTION_UP included, leaves them unconsumed.
                default:
                    return false;
            }
            return true;
        });

        // Resize the cropper through its corner and edge handles
        OnTouchListener rcOn = (It, t) -> {
            // Raw screen coordinates are used because the handle moves with the frame, which would
            // shift view-local coordinates during the drag.
            int x_cord = (int) t.getRawX();
            int y_cord = (int) t.getRawY();
            int adjustedRawX;

            int newWidth;
            int newHeight;
            int topMargin;
            switch (t.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cropper.getLayoutParams();
                    initialWidth = layoutParams.width;
                    initialHeight = layoutParams.height;
                    // Reuses the shared dX/dY so the left-side handles can move the left margin
                    // with the finger, as the frame drag does.
                    dX = ((ConstraintLayout.LayoutParams) cropper.getLayoutParams()).leftMargin - t.getRawX();
                    dY = ((ConstraintLayout.LayoutParams) cropper.getLayoutParams()).topMargin - t.getRawY();
                    initialTouchX = x_cord;
                    initialTouchY = y_cord;
                    break;
                case MotionEvent.ACTION_UP:
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cropper.getLayoutParams();
                    if (params.leftMargin + cropper.getWidth() > imageView.getWidth()) {
                        // Shifts the frame left so its right edge meets the image's edge, but
                        // never below margin 0. Example: image width 1000 with a frame 300 wide at
                        // margin 800 moves it to 700.
                        params.leftMargin = Math.max(0,imageView.getWidth() - cropper.getWidth());
                        cropper.setLayoutParams(params);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) cropper.getLayoutParams();
                    // For rBottom, newWidth stays 0, is raised to cropperMin, and is never
                    // applied, because the width branch leaves rBottom out.
                    newWidth = 0;
                    newHeight = initialHeight + (y_cord - initialTouchY);

                    if(It.getId() == rec1.getId() || It.getId() == left.getId()){
                        // Left-side handles widen the frame as the finger moves left: width 400,
                        // pressed at X 200, now at 150 gives 450.
                        newWidth = initialWidth - (x_cord - initialTouchX);
                    }else if(It.getId() == rec2.getId() || It.getId() == right.getId()){
                        newWidth = initialWidth +(x_cord - initialTouchX);
                    }

                    newWidth = (int) Math.max(newWidth, cropperMin);
                    // With cropperMin 150, the height floor is 100.
                    newHeight = (int) Math.max(newHeight, cropperMin / 1.5);

                    topMargin = layoutParams1.topMargin;

                    // A width as wide as the image view or wider is ignored, and the last accepted
                    // width stays.
                    if (((It.getId() == rec1.getId()) ||
                            (It.getId() == rec2.getId()) ||
                            (It.getId() == right.getId()) ||
                            (It.getId() == left.getId())) && newWidth < imageView.getWidth()) {
                        layoutParams1.width = newWidth;
                    }

                    // Height is accepted only while the frame's bottom, measured from its current
                    // top margin, stays above the image view's bottom.
                    if (((It.getId() == rec1.getId()) ||
                            (It.getId() == rec2.getId()) ||
                            (It.getId() == rBottom.getId())) && (topMargin + newHeight < imageView.getHeight())) {
                        layoutParams1.height = newHeight;
                    }
                    // Left-side handles also move the left margin with the finger so the right
                    // edge stays put. This is skipped once the width sits at the floor, so a frame
                    // that cannot shrink further does not slide. The bound check uses the width
                    // just set above.
                    if (newWidth != (int) cropperMin && (It.getId() == rec1.getId() || It.getId() == left.getId())) {
                        adjustedRawX = (int) (t.getRawX() + dX);
                        if (adjustedRawX > 0 && (adjustedRawX + layoutParams1.width < imageView.getWidth())) {
                            layoutParams1.leftMargin = adjustedRawX;
                        }
                    }

                    cropper.setLayoutParams(layoutParams1);
                    break;
            }
            // Every action is consumed, up and cancel included, so this handle keeps receiving the
            // rest of the gesture.
            return true;
        };
        rec1.setOnTouchListener(rcOn);
        rec2.setOnTouchListener(rcOn);
        right.setOnTouchListener(rcOn);
        left.setOnTouchListener(rcOn);
        rBottom.setOnTouchListener(rcOn);
    }
    public View getOverlayView(){return overlay;}
    @SuppressLint({"UnsafeOptInUsageError", "SetTextI18n"})
    public Bitmap crop() {
        @SuppressLint("UseCompatLoadingForDrawables") Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cropper.getLayoutParams();
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        int viewHeight = imageView.getHeight();
        int viewWidth = imageView.getWidth();

        // Stores the path, file existence and both sizes as Crashlytics custom keys before
        // cropping, so a crash in the lines below carries them in its report.
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCustomKey("image", image);
        firebaseCrashlytics.setCustomKey("image_exit", Boolean.toString(new File(image).exists()));
        firebaseCrashlytics.setCustomKey("h", Integer.toString(imageHeight));
        firebaseCrashlytics.setCustomKey("w", Integer.toString(imageWidth));
        firebaseCrashlytics.setCustomKey("sh", Integer.toString(viewHeight));
        firebaseCrashlytics.setCustomKey("sw", Integer.toString(viewWidth));

        // Map the cropper rectangle from view coordinates to bitmap pixels
        int cropTop = Math.max(0,Math.min(imageHeight,imageHeight * layoutParams.topMargin / viewHeight));
        int cropLeft = Math.max(0, Math.min(imageWidth,imageWidth * layoutParams.leftMargin / viewWidth));
        int cropWidth = Math.min(imageWidth - cropLeft, Math.max(0,imageWidth * layoutParams.width / viewWidth));
        int cropHeight = Math.min(imageHeight - cropTop, Math.max(0,imageHeight * layoutParams.height / viewHeight));


        return Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropWidth, cropHeight);
    }

    /**
     * A false result means nothing was changed, because the image view has not been laid out yet.
     */
    public boolean initCropper(Rect boundingBox) {
        if (imageView.getWidth() == 0) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, filling outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, options);
        Size imageSize = new Size(options.outWidth, options.outHeight);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cropper.getLayoutParams();

        int imageHeight = imageSize.getHeight();
        int imageWidth = imageSize.getWidth();
        int viewHeight = imageView.getHeight();
        int viewWidth = imageView.getWidth();
        Rect edtRect;

        // The box is in image pixels and is scaled into view coordinates on each axis. Example:
        // left 500 in a 2000-wide image on a 1000-wide view gives 250.
        if(boundingBox != null){
            edtRect = new Rect();
            edtRect.left = (boundingBox.left * viewWidth) / imageWidth;
            edtRect.right = (boundingBox.right * viewWidth) / imageWidth;
            edtRect.top = (boundingBox.top * viewHeight) / imageHeight;
            edtRect.bottom = (boundingBox.bottom * viewHeight) / imageHeight;

            layoutParams.width = (int) Math.max(edtRect.width(), cropperMin);
            layoutParams.height = (int) Math.max(edtRect.height(), cropperMin / 1.5);
            layoutParams.setMargins(edtRect.left, edtRect.top, 0, 0);
        }else{

            layoutParams.width = (int) (viewWidth - getResources().getDimension(R.dimen.cropper_padding));
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.cropper_padding) / 2;
            layoutParams.topMargin = 0;
        }

        cropper.setLayoutParams(layoutParams);

        // The overlay is only ever made visible here, never hidden.
        if(!hide) {
            overlay.setVisibility(VISIBLE);
        }
        return true;
    }
}
