/*
 * Draws a horizontal progress bar with a percentage tag that slides along it, plus an optional
 * info line and a check-info row under the tag. The constructor reads three styled attributes,
 * inflates the layout and fails at once if any child view is missing. The update methods all go
 * through applyStyle, which picks the tag text, bar tint and tag background for the normal, failed
 * or expired state. onLayout then places the tag over the current progress point and centres the
 * lower rows under it. Tapping the tag opens a failure-reason popup only when applyStyle has made
 * the hint image visible.
 */
package com.tormetra.libaitrailer.widgets;

import app.callbacks.FragmentHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import databinding.AiBoxTrailerConvertProgressBarBinding;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.pop.PopVideoFailReason;

import views.ViewFinder;

import app.activity.AppBootstrap;

import java.math.RoundingMode;
import java.util.Objects;

public class AiBoxTrailerConvertProgressBar extends FrameLayout implements View.OnClickListener {
    public ConstraintLayout tagLayout;
    public ProgressBar progressBar;
    public TextView infoText;
    public TextView tagText;
    public LinearLayout checkInfoLayout;
    public int tagStrokeType = 0;//0=圆角10dp 1=圆角14dp


    public int barType = 0;//0=单进度条 1=多信息进度条
    /**
     * Pixel height forced onto the tag text in the constructor; it defaults to the dp_20 dimension
     * when the attribute is absent.
     */
    public int tagHeight;
    /**
     * Holds every child view found in the constructor; its root is the only child this FrameLayout
     * adds.
     */
    public AiBoxTrailerConvertProgressBarBinding binding;
    public final Context context;

    public AiBoxTrailerConvertProgressBar(Context context) {
        this(context, null);
    }


    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * Uses the expired style: applyStyle first writes the percentage text, then replaces it with
     * the fixed expired label. Because info is empty, the fail hint image stays hidden and tapping
     * the tag does nothing.
     */
    public void setExpireProgress(int progress) {
        applyStyle(FragmentHelper.concatIntPrefix(progress, "%"), "", false, true);
        progressBar.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * Shows or hides the check-info row regardless of barType, so it can show a row that the
     * constructor hid for barType 0.
     */
    public void setLinearCheckInfoState(boolean isShow) {
        if (isShow) {
            checkInfoLayout.setVisibility(VISIBLE);
        } else {
            checkInfoLayout.setVisibility(GONE);
        }
        requestLayout();
        postInvalidate();
    }

    /**
     * A null or empty scheduleImgUrl hides the row; a null entity throws before anything changes.
     */
    public void setLinearCheckInfoState(TrailerTaskEntity entity) {

        if (TextUtils.isEmpty(entity.scheduleImgUrl)) {
            checkInfoLayout.setVisibility(GONE);
        } else {
            checkInfoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the bar maximum that onLayout divides by when placing the tag; updateProgressFromTask
     * passes raw counts that are measured against it.
     */
    public void setMaxProgress(int progress) {
        progressBar.setMax(progress);
    }

    public void setProgress(int progress) {
        updateProgress(progress, "", false);
    }

    /**
     * A non-empty info only has an effect when isConvertFaild is true, where it makes the fail
     * hint visible and the tag tappable.
     */
    public final void updateProgress(int progress, String info, boolean isConvertFaild) {
        applyStyle(FragmentHelper.concatIntPrefix(progress, "%"), info, isConvertFaild, false);

        progressBar.setProgress(progress);
        requestLayout();
        postInvalidate();
    }

    /**
     * The tag text is process divided by videoTotal to one decimal place, rounded down, with "%"
     * appended; for example, 7 and 3 give "2.3%". The bar itself gets the raw process, so its
     * position is process measured against whatever maximum setMaxProgress set.
     */
    public final void updateProgressFromTask(TrailerTaskEntity entity, int process, int videoTotal) {
        String text;
        if (!entity.slowDecimalPoint) {
            text = CommonUtils.toBigDecimal(process).divide(CommonUtils.toBigDecimal(videoTotal), 1, RoundingMode.DOWN).toString() + "%";
        } else {
            text = CommonUtils.toBigDecimal(process).divide(CommonUtils.toBigDecimal(videoTotal), 1, RoundingMode.DOWN).toString() + "%";
        }
        applyStyle(text, "", false, false);
        progressBar.setProgress(process);
        requestLayout();
        postInvalidate();
    }


    /**
     * Failure wins over expiry when both flags are set, and either one replaces the progress text
     * with its fixed label. A tagStrokeType of 1 picks the 14dp-corner, 2dp-stroke drawable; any
     * other value keeps the 10dp, 1dp one. The fail hint image is visible only in the failed or
     * expired branch with a non-empty info, which is the condition onClick checks before it shows
     * a popup.
     */
    public final void applyStyle(String progress, String info, boolean isFaild, boolean isExpire) {
        // Written first so the normal branch keeps it; the failed and expired branches overwrite
        // it.
        tagText.setText(progress);

        if (isFaild) {
            tagText.setText("转换失败");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#BF3535")));
            int res = R.drawable.shape_corner_solid_red_stroke_10dp_1dp;
            if (tagStrokeType == 1) {
                res = R.drawable.shape_corner_solid_red_stroke_14dp_2dp;
            }
            tagLayout.setBackgroundResource(res);

            if (TextUtils.isEmpty(info)) {
                binding.failHintImg.setVisibility(GONE);
            } else {
                binding.failHintImg.setVisibility(VISIBLE);
            }
        } else if (isExpire) {
            tagText.setText("视频过期");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#797979")));
            int res = R.drawable.shape_corner_solid_79_stroke_10dp_1dp;
            if (tagStrokeType == 1) {
                res = R.drawable.shape_corner_solid_79_stroke_14dp_2dp;
            }
            tagLayout.setBackgroundResource(res);

            if (TextUtils.isEmpty(info)) {
                binding.failHintImg.setVisibility(GONE);
            } else {
                binding.failHintImg.setVisibility(VISIBLE);
            }
        } else {
            // Normal state: the hint image is always hidden here, so taps on the tag are ignored.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#5B88FE")));
            int res = R.drawable.shape_corner_solid_blue_stroke_10dp_1dp;
            if (tagStrokeType == 1) {
                res = R.drawable.shape_corner_solid_blue_stroke_14dp_2dp;
            }
            tagLayout.setBackgroundResource(res);
            binding.failHintImg.setVisibility(GONE);
        }

        requestLayout();
        postInvalidate();
    }


    /**
     * Only fills in the text; nothing here changes the view's visibility, so the text stays hidden
     * when barType is 0.
     */
    public void setTvProgressInfo(String progressInfo) {
        infoText.setText(progressInfo);
        requestLayout();
        postInvalidate();
    }


    public AiBoxTrailerConvertProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before inflation because tagHeight and barType are applied to the
     * inflated children further down.
     */
    public AiBoxTrailerConvertProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = java.util.Objects.requireNonNull(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiBoxTrailerConvertProgressBar);

        this.tagStrokeType = array.getInt(R.styleable.AiBoxTrailerConvertProgressBar_progressTrailerTagStrokeType, this.tagStrokeType);
        this.tagHeight = array.getDimensionPixelSize(R.styleable.AiBoxTrailerConvertProgressBar_progressTrailerTagHeight,
                (int) context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_20));
        this.barType = array.getInt(R.styleable.AiBoxTrailerConvertProgressBar_progressTrailerBarType, this.barType);

        // 向下兼容的资源回收机制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            array.close(); // API >= 31，使用close()直接释放
        } else {
            array.recycle(); // API < 31，使用recycle()
        }

        // Inflated with this view as the parent but not attached, so the root gets layout params
        // built for this FrameLayout and is added explicitly at the end.
        View view = LayoutInflater.from(this.context).inflate(R.layout.widget_ai_box_trailer_convert_progress_bar_layout, this, false);

        // 逐个查找子控件，缺失时抛出带资源名的异常
        int viewId = R.id.fail_hint_img;
        // Each lookup throws at once with the resource name when the id is absent, so a layout
        // mismatch shows up at construction instead of as a later null.
        ImageView failHintImg = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (failHintImg == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.group_script_ok;
        Group scriptOkGroup = (Group) ViewFinder.findChildViewById(viewId, view);
        if (scriptOkGroup == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.img_linear_check_tag;
        ImageView linearCheckTagImg = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (linearCheckTagImg == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.img_script_ok;
        ImageView scriptOkImg = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (scriptOkImg == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.linear_check_info;
        LinearLayout linearCheckInfo = (LinearLayout) ViewFinder.findChildViewById(viewId, view);
        if (linearCheckInfo == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.progress_bar;
        ProgressBar bar = (ProgressBar) ViewFinder.findChildViewById(viewId, view);
        if (bar == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_progress_info;
        TextView progressInfo = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (progressInfo == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_progress_tag;
        TextView progressTag = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (progressTag == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_progress_tag_manage;
        ConstraintLayout progressTagManage = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
        if (progressTagManage == null) {
            throw missingView(view, viewId);
        }
        binding = new AiBoxTrailerConvertProgressBarBinding((ConstraintLayout) view, failHintImg, scriptOkGroup,
                linearCheckTagImg, scriptOkImg, linearCheckInfo, bar, progressInfo, progressTag, progressTagManage);

        progressBar = bar;
        tagText = progressTag;
        infoText = progressInfo;
        checkInfoLayout = linearCheckInfo;
        tagLayout = progressTagManage;
        // Overrides the tag height from the layout file with tagHeight.
        ViewGroup.LayoutParams layoutParams = tagText.getLayoutParams();
        layoutParams.height = tagHeight;
        tagText.setLayoutParams(layoutParams);
        // barType 0 keeps only the bar and the tag; any other value leaves the lower rows as the
        // layout file sets them.
        if (this.barType == 0) {
            infoText.setVisibility(GONE);
            checkInfoLayout.setVisibility(GONE);
        }
        // The check-info row gets this listener too, but onClick only reacts to the tag.
        checkInfoLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        addView(binding.getRoot());
    }

    /**
     * Builds the exception message from the resource entry name of the missing id.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Reacts only to the tag, and only while the fail hint image is visible.
     */
    @Override
    public final void onClick(View v) {
        if (v == tagLayout) {
            if (binding.failHintImg.getVisibility() != View.VISIBLE) {
                return;
            }
            // For example, a 100 px wide tag gives an offset of 20, which becomes reasonView's
            // right margin; a zero or negative offset leaves the margin unchanged.
            int offset = tagLayout.getWidth() / 2 - 30;
            // Throws if ActionRecorder's handler is null, before any popup is built.
            IApplication application = (IApplication) ActionRecorder.getInstance().handler;
            Objects.requireNonNull(application);
            PopVideoFailReason reason = new PopVideoFailReason(AppBootstrap.getCurrentActivity());
            if (reason.reasonView != null) {
                if (offset > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) reason.reasonView.getLayoutParams();
                    layoutParams.rightMargin = offset;
                }
            }
            reason.showPopupWindow(tagLayout);
        }


    }


    /**
     * Places the three children by hand on every pass instead of keeping the inflated root's
     * arrangement, and reapplies the bar's background tint each time.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(context.getColor(com.prilabex.baselib.R.color.color_2D2D30)));
        int currentProgress = progressBar.getProgress();
        int maxProgress = progressBar.getMax();
        int width = getMeasuredWidth();
        int tagLeft = 8;
        int tagTop = 0;
        int tagMinWidth = (tagLayout.getMeasuredWidth() + 8);
        // The tag's right edge follows the progress point plus 8, is kept at least tagMinWidth,
        // and is then clamped to the view width. With width 300, max 100 and a 60 px tag
        // (tagMinWidth 68): progress 50 gives a right edge of 158 and a left edge of 90+8=98;
        // progress 0 gives 0..68; progress 100 gives 232..300.
        int tagRight = currentProgress * width / maxProgress + tagLeft;
        if (tagRight < tagMinWidth) {
            tagRight = tagMinWidth;
        }
        tagLeft = tagRight - tagMinWidth;
        int tagBottom = tagLayout.getMeasuredHeight();

        // Only a tag that has moved away from the left edge is shifted by 8, so at the left edge
        // it spans the full tagMinWidth.
        if (tagLeft > 0) {
            tagLeft += 8;
        }
        // Centres the bar vertically within the tag's height so the tag sits over the bar.
        int progressTop = tagBottom / 2 - progressBar.getMeasuredHeight() / 2;


        if (tagRight >= width) {
            tagRight = width;
            tagLeft = width - tagMinWidth;
        }
        progressBar.layout(0, progressTop, width, progressBar.getMeasuredHeight() + progressTop);
        tagLayout.layout(tagLeft, tagTop, tagRight, tagBottom);


        int infoTextWidth = infoText.getMeasuredWidth();
        int infoTextHeight = infoText.getMeasuredHeight();
        // Centres the info text under the tagMinWidth span, then clamps it to 0..width. For
        // example, tagLeft 98 and a 100 px text give 98+34-50=82, so the text spans 82..182.
        int infoTextLeft = tagLeft + (tagMinWidth / 2) - infoTextWidth / 2;
        if (infoTextLeft <= 0) {
            infoTextLeft = 0;
        }
        int infoTextRight = infoTextLeft + infoTextWidth;

        if (infoTextRight >= width) {
            infoTextRight = width;
            infoTextLeft = width - infoTextWidth;
        }
        infoText.layout(infoTextLeft, tagBottom, infoTextRight, tagBottom + infoTextHeight);


        int infoCheckWidth = checkInfoLayout.getMeasuredWidth();
        int infoCheckHeight = checkInfoLayout.getMeasuredHeight();


        // Centres the check-info row under the info text and places it directly below; only its
        // right edge is clamped to the width.
        int infoCheckLeft = infoTextLeft + (infoTextWidth - infoCheckWidth) / 2;
        int infoCheckRight = infoCheckLeft + infoCheckWidth;
        int ccc = (infoTextWidth - infoCheckWidth) / 2;
        int infoCheckTop = tagBottom + infoTextHeight;

        int infoCheckBottom = tagBottom + infoTextHeight + infoCheckHeight;

        if (infoCheckRight >= width) {
            infoCheckRight = width;
            infoCheckLeft = width - infoCheckWidth;
        }
        checkInfoLayout.layout(infoCheckLeft, infoCheckTop, infoCheckRight, infoCheckBottom);

    }
}
