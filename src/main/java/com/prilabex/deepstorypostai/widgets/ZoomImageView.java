/*
 * Draws the picture through two matrices: baseMatrix fits it to the view and is rebuilt by
 * fitPicture whenever the size or drawable changes, while userMatrix collects zoom and pan in view
 * coordinates from pinch, drag and the double-tap animation. Every change ends in applyMatrix,
 * which multiplies the two into drawMatrix, pushes the picture back into place and hands the
 * result to the ImageView. zoomTo stores the start, target and focus, then posts frame callbacks
 * that advance onAnimationFrame until the target scale is reached.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.handlers.ZoomFrameCallback;

/**
 * Picture preview: the picture is fitted to the view; pinch zooms (1x to 4x), drag moves a
 * zoomed picture, a double tap zooms to 2.5x at the tap or back to fit (animated frame by frame,
 * onAnimationFrame). Single taps and long presses go to the OnTapListener.
 */
public class ZoomImageView extends AppCompatImageView {

    public static final float MAX_SCALE = 4f;
    public static final float DOUBLE_TAP_SCALE = 2.5f;
    /**
     * Each frame advances the animation by 1/12, so the zoom passes halfway at frame 6 and ends at
     * frame 12.
     */
    private static final int ANIMATION_FRAMES = 12;

    public OnTapListener tapListener;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    /**
     * Reused on every applyMatrix call; it always holds baseMatrix followed by userMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch buffer that getScale overwrites on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private float animFromScale;
    private float animToScale;
    private float animFocusX;
    private float animFocusY;
    /**
     * -1 means no animation is running, and onAnimationFrame then does nothing.
     */
    private int animFrame = -1;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image matrix set in applyMatrix is used for drawing only under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Example: at 3.5x with factor 1.5 the product 5.25 is clamped to 4, so postScale
                // multiplies by 4 / 3.5 ≈ 1.14 around the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets onTouchEvent report it as handled, so the view
                // keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongPress();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float drift, so a picture that is nearly fitted counts
                // as fitted and a double tap zooms it in.
                zoomTo(getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1.01f) {
                    // The scroll distances run opposite to the finger, so they are negated to move
                    // the picture with it.
                    userMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    /** The zoom relative to the fitted picture (1: fitted). */
    public float getScale() {
        userMatrix.getValues(values);
        // Reads userMatrix only, so the fit scale from baseMatrix is excluded; both axes scale
        // equally, so X alone is enough.
        return values[Matrix.MSCALE_X];
    }

    /** Animates the zoom to scale around (focusX, focusY). */
    public void zoomTo(float scale, float focusX, float focusY) {
        animFromScale = getScale();
        animToScale = scale;
        animFocusX = focusX;
        animFocusY = focusY;
        animFrame = 0;
        // Restarting at frame 0 with the current scale as the start lets a double tap start from
        // any zoom level.
        Choreographer.getInstance().postFrameCallback(new ZoomFrameCallback(this));
    }

    /** One step of the zoom animation; posts the next frame until the target is reached. */
    public void onAnimationFrame() {
        if (animFrame < 0) {
            return;
        }
        animFrame++;
        float t = Math.min(1f, animFrame / (float) ANIMATION_FRAMES);
        // Example: zooming from 1 to 2.5, frame 6 gives t = 0.5 and a target of 1.75; postScale
        // then applies target / current, so the focus point stays in place.
        float target = animFromScale + (animToScale - animFromScale) * t;
        float scale = getScale();
        userMatrix.postScale(target / scale, target / scale, animFocusX, animFocusY);
        applyMatrix();
        if (t < 1f) {
            Choreographer.getInstance().postFrameCallback(new ZoomFrameCallback(this));
        } else {
            animFrame = -1;
            // Once the zoom is back at fit, resetting clears leftover translation and rounding so
            // the picture lands exactly on baseMatrix.
            if (animToScale <= 1f) {
                userMatrix.reset();
                applyMatrix();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and the gesture detector still receives the
        // event whatever the first result was.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > 1.01f && getParent() != null) {
            // While zoomed, the parent (a pager) leaves the drag to the picture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Field initializers have not run while the super constructor applies an XML drawable, so
        // userMatrix is still null at that point.
        if (userMatrix == null) {
            // Called from the super constructor; onSizeChanged fits the picture later.
            return;
        }
        // A new picture always starts fitted, without the previous zoom.
        userMatrix.reset();
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /** The base matrix fits the picture inside the view, centred. */
    private void fitPicture() {
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        baseMatrix.reset();
        // A drawable without an intrinsic size, or a view not yet laid out, leaves baseMatrix as
        // identity.
        if (drawable == null || vw == 0 || vh == 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        // Example: a 2000x1000 picture in a 1000x1000 view scales by 0.5 to 1000x500 and is moved
        // down 250 to centre it.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps a zoomed picture covering the view where it can, then draws base then user matrix. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int vw = getWidth();
            int vh = getHeight();
            // On each axis a picture narrower than the view is centred; a wider one has any gap at
            // an edge closed. Example: width 1500 in a 1000 view with left at 100 gives dx = -100.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into userMatrix too, so the next gesture starts from the
            // adjusted position instead of repeating the shift.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /** Taps on the picture. */
    public interface OnTapListener {
        void onSingleTap();

        void onLongPress();
    }
}
