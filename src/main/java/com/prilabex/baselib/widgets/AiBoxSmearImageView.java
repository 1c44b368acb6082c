package com.prilabex.baselib.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

/**
 * The mosaic (part redraw) page's smear canvas. The page loads the picture ({@link #imagePath},
 * scaled so the long side is at most 1024) into {@link #originalBitmap} and makes
 * {@link #smearBitmap} and {@link #maskBitmap} copies of it, shown through {@link #smearBitmap}.
 *
 * <p>A finger paints the brush ({@link #brushSize}, smearColor) along its path onto the smear
 * bitmap and wipes the same stroke out of the mask (alpha 0 marks smeared pixels). When the finger
 * is lifted the listener hears clearSmear and calls {@link #clipBitmap()}: the mask is saved (ai_pic_mosaic/ai_pic_mosaic_smear_mask.png) and
 * {@link SmearMosaicSaver} reports it (onSmearImageSaved), outlines the smeared area on the
 * picture and saves that too (onSmearAreaSaved, through {@link SmearPathCallback}).
 */
public class AiBoxSmearImageView extends AppCompatImageView {

    /**
     * A smear's course: a finished stroke (the page then has it saved with clipBitmap()), the
     * mask file and the file of the picture with the area outlined.
     */
    public interface OnSmearListener {
        void clearSmear();

        void onSmearImageSaved(String maskPath);

        void onSmearAreaSaved(String areaPath);
    }

    /** Messages for pages that only show what happens (test page). */
    public interface SmearCallback {
        void onMessage(String msg);

        void onError(String msg);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_SMEARING = 1;

    public final Context context;
    public String imagePath;
    public Bitmap originalBitmap;
    public Bitmap smearBitmap;
    public Canvas smearCanvas;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /** Shown again after a smear has been saved. */
    public Bitmap displayBitmap;
    /** The stroke being drawn, in bitmap coordinates. */
    public Path smearPath = new Path();
    /** The outline of the smeared area, built by SmearMosaicSaver. */
    public Path edgePath = new Path();
    public final Paint smearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Brush diameter in view pixels. */
    public float brushSize;
    public float brushRadius;
    /** Set when the page changes the brush; the next stroke uses the new size. */
    public boolean brushChanged;
    /** Shows the brush circle in the middle until the next touch. */
    public boolean showBrush;
    public boolean isSmearing;
    public int currentState = STATE_IDLE;
    public int savedState = STATE_IDLE;
    public OnSmearListener smearListener;
    public SmearCallback smearCallback;

    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private float lastX;
    private float lastY;
    /** The part of the stroke not yet drawn onto the bitmaps, and where it starts. */
    private final Path segment = new Path();
    private float endX;
    private float endY;

    public AiBoxSmearImageView(Context context) {
        this(context, null);
    }

    public AiBoxSmearImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxSmearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int smearColor = 0x99FF4D4D;
        brushSize = context.getResources().getDimension(R.dimen.dp_15);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxSmearImageView);
            smearColor = a.getColor(R.styleable.AiBoxSmearImageView_smearColor, smearColor);
            brushSize = a.getDimension(R.styleable.AiBoxSmearImageView_smearSize, brushSize);
            a.recycle();
        }
        brushRadius = brushSize / 2f;
        setScaleType(ScaleType.FIT_CENTER);
        smearPaint.setColor(smearColor);
        setupStroke(smearPaint);
        // Same stroke on the mask, cleared to transparent.
        setupStroke(maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        edgePaint.setColor(Color.RED);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(2f);
        brushPaint.setColor(smearColor);
        brushPaint.setStyle(Paint.Style.FILL);
    }

    private static void setupStroke(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSmearListener(OnSmearListener listener) {
        this.smearListener = listener;
    }

    /** The brush in bitmap pixels: its view size divided by the picture's display scale. */
    private float brushInBitmap() {
        Matrix matrix = getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
        return brushSize / scale;
    }

    private void toBitmap(float x, float y) {
        getImageMatrix().invert(inverse);
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (smearCanvas == null || maskCanvas == null) {
            return super.onTouchEvent(event);
        }
        toBitmap(event.getX(), event.getY());
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                showBrush = false;
                brushChanged = false;
                float width = brushInBitmap();
                smearPaint.setStrokeWidth(width);
                maskPaint.setStrokeWidth(width);
                isSmearing = true;
                savedState = currentState;
                currentState = STATE_SMEARING;
                smearPath.reset();
                smearPath.moveTo(x, y);
                // A tap leaves a dot.
                smearPath.lineTo(x + 0.1f, y + 0.1f);
                segment.rewind();
                segment.moveTo(x, y);
                segment.lineTo(x + 0.1f, y + 0.1f);
                endX = x + 0.1f;
                endY = y + 0.1f;
                lastX = x;
                lastY = y;
                drawStroke();
                return true;
            case MotionEvent.ACTION_MOVE:
                smearPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                segment.rewind();
                segment.moveTo(endX, endY);
                segment.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                endX = (x + lastX) / 2f;
                endY = (y + lastY) / 2f;
                lastX = x;
                lastY = y;
                drawStroke();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                smearPath.lineTo(x, y);
                segment.rewind();
                segment.moveTo(endX, endY);
                segment.lineTo(x, y);
                drawStroke();
                isSmearing = false;
                currentState = STATE_IDLE;
                if (smearListener != null) {
                    smearListener.clearSmear();
                } else {
                    clipBitmap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drawStroke() {
        smearCanvas.drawPath(segment, smearPaint);
        maskCanvas.drawPath(segment, maskPaint);
        invalidate();
    }

    /** Saves the mask and lets SmearMosaicSaver report it and outline the smeared area. */
    public void clipBitmap() {
        saveSmear(true);
    }

    /**
     * Saves the mask; with generateMosaic the listener hears of it and the outlined area is saved
     * too, without it the file is only rewritten (after erasing).
     */
    public void saveSmear(boolean generateMosaic) {
        if (maskBitmap == null) {
            if (smearCallback != null) {
                smearCallback.onError("no picture to smear");
            }
            return;
        }
        displayBitmap = smearBitmap;
        Bitmap mask = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        String dir = FileUtils.getDirPath(context, "ai_pic_mosaic");
        String path = dir.concat(File.separator).concat("ai_pic_mosaic_smear_mask.png");
        FileUtils.saveBitmap(mask, new SmearMosaicSaver(this, generateMosaic), path);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBrush) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, brushRadius, brushPaint);
        }
    }
}
