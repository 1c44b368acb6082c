/*
 * Draws the image through a rounded-rectangle clip rebuilt each frame from radii, which the XML
 * attributes or the setters fill. Turning clipImage off skips the path and draws exactly as a
 * plain image view.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilabex.baselib.R;

/**
 * An image view with rounded corners: allCornerRadius for all four, or topLeftRadius,
 * topRightRadius, bottomLeftRadius, bottomRightRadius one by one (a single corner's value wins
 * over allCornerRadius). isClipImage (default true) turns the clipping on or off.
 */
public class AiBoxClipCornerImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /** top-left, top-right, bottom-right, bottom-left, each as x and y radius. */
    private final float[] radii = new float[8];
    private boolean clipImage = true;

    public AiBoxClipCornerImageView(Context context) {
        this(context, null);
    }

    public AiBoxClipCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxClipCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxClipCornerImageView);
            float all = a.getDimension(R.styleable.AiBoxClipCornerImageView_allCornerRadius, 0f);
            // Each corner falls back to allCornerRadius, so topLeftRadius 8dp with allCornerRadius
            // 16dp rounds that corner 8dp and the others 16dp.
            float topLeft = a.getDimension(R.styleable.AiBoxClipCornerImageView_topLeftRadius, all);
            float topRight = a.getDimension(R.styleable.AiBoxClipCornerImageView_topRightRadius, all);
            float bottomRight = a.getDimension(R.styleable.AiBoxClipCornerImageView_bottomRightRadius, all);
            float bottomLeft = a.getDimension(R.styleable.AiBoxClipCornerImageView_bottomLeftRadius, all);
            clipImage = a.getBoolean(R.styleable.AiBoxClipCornerImageView_isClipImage, true);
            a.recycle();
            // Without attributes the radii stay zero and the clip is a plain rectangle until a
            // setter is called.
            setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        }
    }

    /** The same radius (px) on all four corners. */
    public void setCornerRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // addRoundRect reads x,y pairs clockwise from top-left; equal pairs give circular corners.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    public void setClipImage(boolean clipImage) {
        this.clipImage = clipImage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!clipImage) {
            super.onDraw(canvas);
            return;
        }
        // The clip spans the whole view, padding included, and only wraps onDraw, so the
        // background, which View draws before onDraw, keeps square corners.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Restoring to the saved count removes the clip before anything drawn after onDraw, such
        // as scrollbars.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
