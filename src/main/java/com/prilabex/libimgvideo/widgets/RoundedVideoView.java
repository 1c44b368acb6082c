/*
 * A VideoView that clips its canvas drawing to a rounded rectangle whose four corner radii come
 * from styled attributes. The constructor seeds all four corners from allCornerRadius, then lets
 * each per-corner attribute override its own corner. onDraw rebuilds the clip path from the
 * current width and height on every draw, so size changes are picked up.
 */
package com.prilabex.libimgvideo.widgets;

import app.callbacks.FragmentHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.prilabex.libimgvideo.R;

public class RoundedVideoView extends VideoView {
    /**
     * Public radii are only read in onDraw, so a change shows on the next redraw.
     */
    public float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    public int allCornerRadius;

    // 用于裁剪圆角的Path和RectF
    public Path clipPath;
    public RectF viewBounds;

    public RoundedVideoView(Context context) {
        this(context, null);
    }

    public RoundedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        java.util.Objects.requireNonNull(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedVideoView);
        // The field is still 0 when used as the default, so if the attribute is missing every
        // corner stays 0 unless a per-corner attribute is set.
        allCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundedVideoView_allCornerRadius, allCornerRadius);
        if (allCornerRadius > 0) {
            topLeftRadius = bottomLeftRadius = topRightRadius = bottomRightRadius = allCornerRadius;
        }
        // Example: allCornerRadius 16 px and topLeftRadius 4 px give corners of 4, 16, 16, 16 (TL,
        // TR, BR, BL).
        topLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundedVideoView_topLeftRadius, (int) topLeftRadius);
        topRightRadius = ta.getDimensionPixelSize(R.styleable.RoundedVideoView_topRightRadius, (int) topRightRadius);
        bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundedVideoView_bottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = ta.getDimensionPixelSize(R.styleable.RoundedVideoView_bottomRightRadius, (int) bottomRightRadius);
        // TypedArray.close() exists only from API 31; older releases need recycle().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ta.close();
        } else ta.recycle();

        // 初始化Path和RectF
        clipPath = new Path();
        viewBounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 设置视图的边界
        int width = this.getWidth();
        int height = this.getHeight();
        viewBounds.set(0, 0, width, height);

        // 设置圆角半径
        float[] radii = new float[8];
        // Path.addRoundRect reads x,y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Equal x and y make circular corners.
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        // 添加圆角矩形到Path
        clipPath.reset();
        clipPath.addRoundRect(viewBounds, radii, Path.Direction.CW);

        // 使用Path剪裁画布
        canvas.clipPath(clipPath);

        // 调用父类的onDraw方法
        super.onDraw(canvas);
    }
}
