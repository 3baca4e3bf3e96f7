/*
 * Turns forwarded touch events into one Path of line segments and paints it in the accent colour.
 * The covering view calls onTouch, which extends the path and invalidates; onDraw then strokes the
 * whole path. Strokes build up in that single Path, since nothing here clears it.
 */
package com.landelio.screen.galaxy.ai.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.landelio.screen.galaxy.ai.R;

/**
 * Transparent layer over the picture that draws the finger's strokes. It takes no touches itself,
 * so the crop frame below stays usable; the view it covers hands it its own touches through
 * onTouch.
 */
public class DrawingPad extends View implements View.OnTouchListener {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingPad(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is 4 dp converted to pixels: at a density of 3 the stroke is 12 px wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // DOWN starts a new subpath at the finger, so separate strokes are not joined by a
            // line.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            // Other actions, UP among them, change nothing and skip the redraw, but are still
            // reported as handled.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
