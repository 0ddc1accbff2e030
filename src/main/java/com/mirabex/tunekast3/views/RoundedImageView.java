/*
 * Keeps a rounded-rectangle clip path over the view's bounds and draws the image inside it.
 * Setting the radius, setting the corners or changing size each rebuild the path through
 * ColorChanger.cornerRadii and call invalidate, so the path always follows the latest values.
 * Before the first layout the width and height are zero, so the path stays empty until
 * onSizeChanged runs.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirabex.tunekast3.activities.utils.ColorChanger;

/**
 * An ImageView that draws its image clipped to its enabled rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private float radius = 0;
    /**
     * The order is top left, top right, bottom right, bottom left. All corners are false by
     * default, so nothing is rounded until setCornersEnabled is called.
     */
    private boolean[] corners = new boolean[4];

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        updateClip();
    }

    public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight,
            boolean bottomLeft) {
        corners = new boolean[] {topLeft, topRight, bottomRight, bottomLeft};
        updateClip();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateClip();
    }

    private void updateClip() {
        clip.reset();
        // addRoundRect reads the eight radii as an x and y pair for each corner, clockwise from
        // top left, which is the order cornerRadii fills them in.
        clip.addRoundRect(0, 0, getWidth(), getHeight(),
                ColorChanger.cornerRadii(radius, corners), Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip from affecting anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
