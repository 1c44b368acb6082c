// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper; no registry
// here serves it): shows a picture fitted to the view with a crop window over it, which the user
// can drag (inside: move; near an edge: resize); getCroppedImage() cuts that window out of the
// bitmap. The crop rect is in the bitmap's pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private final Paint border = new Paint();
    private final Paint shade = new Paint();
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    /** Which sides a touch drags (bits LEFT..BOTTOM); all four = move the window. */
    private int dragging;
    private float lastX;
    private float lastY;
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(false);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shade.setColor(0x99000000);
        setWillNotDraw(false);
    }

    /** Loads the picture at uri and selects all of it; a picture that can't be read leaves none. */
    public void setImageUriAsync(Uri uri) {
        Bitmap loaded = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            loaded = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            loaded = null;
        }
        bitmap = loaded;
        imageView.setImageBitmap(loaded);
        if (loaded != null) {
            cropRect.set(0, 0, loaded.getWidth(), loaded.getHeight());
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /** Sets the crop window, in bitmap pixels, clipped to the picture. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        cropRect.set(rect);
        if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The crop window in bitmap pixels; null without a picture. */
    public Rect getCropRect() {
        return bitmap == null ? null : new Rect(cropRect);
    }

    /** The part of the picture inside the crop window; null without a picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** Maps from bitmap pixels to this view's coordinates. */
    private Matrix toView() {
        Matrix m = new Matrix(imageView.getImageMatrix());
        m.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        return m;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = new RectF(cropRect);
        toView().mapRect(r);
        canvas.drawRect(0, 0, getWidth(), r.top, shade);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
        canvas.drawRect(r, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF r = new RectF(cropRect);
        Matrix toView = toView();
        toView.mapRect(r);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * getResources().getDisplayMetrics().density;
                dragging = 0;
                if (Math.abs(x - r.left) < slop) dragging |= LEFT;
                if (Math.abs(x - r.right) < slop) dragging |= RIGHT;
                if (Math.abs(y - r.top) < slop) dragging |= TOP;
                if (Math.abs(y - r.bottom) < slop) dragging |= BOTTOM;
                if (dragging == 0 && r.contains(x, y)) dragging = LEFT | TOP | RIGHT | BOTTOM;
                lastX = x;
                lastY = y;
                if (dragging != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                Matrix toBitmap = new Matrix();
                toView.invert(toBitmap);
                float[] d = {x - lastX, y - lastY};
                toBitmap.mapVectors(d);
                lastX = x;
                lastY = y;
                move(Math.round(d[0]), Math.round(d[1]));
                return true;
            default:
                dragging = 0;
                return true;
        }
    }

    /** Moves the dragged sides by dx, dy bitmap pixels, keeping the window inside the picture. */
    private void move(int dx, int dy) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (dragging == (LEFT | TOP | RIGHT | BOTTOM)) {
            dx = Math.max(-cropRect.left, Math.min(w - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(h - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        } else {
            int min = Math.max(1, Math.min(w, h) / 20);
            if ((dragging & LEFT) != 0) cropRect.left = Math.max(0, Math.min(cropRect.right - min, cropRect.left + dx));
            if ((dragging & RIGHT) != 0) cropRect.right = Math.min(w, Math.max(cropRect.left + min, cropRect.right + dx));
            if ((dragging & TOP) != 0) cropRect.top = Math.max(0, Math.min(cropRect.bottom - min, cropRect.top + dy));
            if ((dragging & BOTTOM) != 0) cropRect.bottom = Math.min(h, Math.max(cropRect.top + min, cropRect.bottom + dy));
        }
        invalidate();
    }
}
