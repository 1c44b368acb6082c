package com.prilabex.deepstorypostai.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-time guide over the whole screen: a dim mask with a bright hole around the target
 * view(s) and a tips view next to it. A tap anywhere goes to the click listener (which usually
 * records the guide as seen and hides it); without one the guide goes away.
 * Built with GuideView.Builder: fill builder.params, build(), show().
 */
public class GuideView extends FrameLayout {

    /** shapeStyle: circle around the target. */
    public static final int SHAPE_CIRCLE = 1;
    /** shapeStyle: rounded rectangle around the target. */
    public static final int SHAPE_ROUND_RECT = 2;
    /** direction: tips under the target (the default picks the side with more room). */
    public static final int DIRECTION_BELOW = 2;
    /** direction: tips above the target. */
    public static final int DIRECTION_ABOVE = 1;

    public final Activity activity;
    public final Builder.Params params;
    /** True from show() until hide() or dismiss(). */
    public boolean showing;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    GuideView(Activity activity, Builder.Params params) {
        super(activity);
        this.activity = activity;
        this.params = params;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.parseColor("#B3000000"));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        setOnClickListener(v -> {
            if (params.clickListener != null) {
                params.clickListener.onClick(v);
            } else {
                dismiss();
            }
        });
        if (params.tipsView != null) {
            ViewGroup.LayoutParams lp = params.tipsLayoutParams != null ? params.tipsLayoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (params.tipsView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.tipsView.getParent()).removeView(params.tipsView);
            }
            addView(params.tipsView, new LayoutParams(lp.width, lp.height));
        }
    }

    public Context getViewContext() {
        return activity;
    }

    /** Puts the guide over the activity (again, after hide()). */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        showing = true;
        requestLayout();
        invalidate();
    }

    /** Hides the guide but keeps it, so show() brings it back. */
    public void hide() {
        setVisibility(GONE);
        showing = false;
    }

    /** Takes the guide off the screen for good. */
    public void dismiss() {
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The hole: the explicit rect, else the union of the targets' bounds, grown by padding. */
    private void computeHole() {
        hole.setEmpty();
        int[] self = new int[2];
        getLocationOnScreen(self);
        if (params.targetShape != null) {
            hole.set(params.targetShape);
        } else {
            View[] targets = params.targetViews != null ? params.targetViews
                    : params.targetView != null ? new View[]{params.targetView} : new View[0];
            int[] loc = new int[2];
            for (View target : targets) {
                if (target == null) {
                    continue;
                }
                target.getLocationOnScreen(loc);
                RectF r = new RectF(loc[0] - self[0], loc[1] - self[1],
                        loc[0] - self[0] + target.getWidth(), loc[1] - self[1] + target.getHeight());
                if (hole.isEmpty()) {
                    hole.set(r);
                } else {
                    hole.union(r);
                }
            }
        }
        if (!hole.isEmpty()) {
            hole.inset(-params.padding, -params.padding);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeHole();
        View tips = params.tipsView;
        if (tips == null || hole.isEmpty()) {
            return;
        }
        int height = getHeight();
        boolean below = params.direction == DIRECTION_BELOW
                || (params.direction != DIRECTION_ABOVE && hole.centerY() < height / 2f);
        int tipsTop = below ? (int) hole.bottom + params.tipsOffset
                : (int) hole.top - params.tipsOffset - tips.getMeasuredHeight();
        int tipsLeft = (int) (hole.centerX() - tips.getMeasuredWidth() / 2f);
        tipsLeft = Math.max(0, Math.min(tipsLeft, getWidth() - tips.getMeasuredWidth()));
        tips.layout(tipsLeft, tipsTop, tipsLeft + tips.getMeasuredWidth(), tipsTop + tips.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (!hole.isEmpty()) {
            if (params.shapeStyle == SHAPE_CIRCLE) {
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, holePaint);
            } else {
                canvas.drawRoundRect(hole, params.cornerRadius, params.cornerRadius, holePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        public final Activity activity;
        public final Params params = new Params();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public GuideView build() {
            return new GuideView(activity, params);
        }

        /** What the guide points at and how it looks. */
        public static class Params {
            /** The view to point at. */
            public View targetView;
            /** Several views to point at together (instead of targetView). */
            public View[] targetViews;
            /** An explicit hole (in the guide's coordinates) instead of the targets' bounds. */
            public RectF targetShape;
            /** The tips shown next to the hole. */
            public View tipsView;
            /** Size of the tips view (wrap content when null). */
            public ViewGroup.LayoutParams tipsLayoutParams;
            /** Distance in px between the hole and the tips. */
            public int tipsOffset;
            /** Corner radius in px of a rounded-rectangle hole. */
            public int cornerRadius;
            /** SHAPE_CIRCLE or SHAPE_ROUND_RECT. */
            public int shapeStyle = SHAPE_ROUND_RECT;
            /** How far in px the hole reaches beyond the targets. */
            public int padding;
            /** DIRECTION_ABOVE, DIRECTION_BELOW, or 0 for the side with more room. */
            public int direction;
            public View.OnClickListener clickListener;
        }
    }
}
