/*
 * Tool bar with a back icon and a title, built from one inflated layout and configured from the
 * AiBaseToolBar attributes. The constructor reads the text, text style, back icon, back type and
 * theme, then inflates the layout and checks that its three required children exist. It then
 * applies the theme. The setters act on backButton and binding, which the constructor assigns
 * before it returns, and change the back icon, its visibility, tint and padding, the background
 * colour and the title. Tapping the back icon finishes the Activity that is the view's context.
 */
package com.prilabex.baselib.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.ViewSizeUtils;

import app.callbacks.FragmentHelper;
import app.layoutbinding.FrameBinding;
import views.ViewFinder;

public class ScanMeasureBaseToolBar extends FrameLayout implements View.OnClickListener {

    public final Context context;
    public ImageView backButton;
    public String title;
    public int titleTextSize = 0;
    public FrameBinding binding;
    public int backResId = R.mipmap.takepictures_retreat;
    public int backType = 0;

    public int barBgColor;

    public void setBarBackIconRes(int res) {
        this.backResId = res;
        backButton.setImageResource(res);
    }

    /**
     * Only 0 shows the back icon; any other value hides it with GONE, so it takes no space.
     */
    public void setBarBackType(int type) {
        if (type == 0) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * This tint replaces the one set by the theme in the constructor.
     */
    public void setBackResTint(int color) {
        backButton.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setBackResPadding(int padding) {
        backButton.setPadding(padding, padding, padding, padding);
    }

    /**
     * Replaces the background colour set by the theme in the constructor.
     */
    public void setBarBgColor(int barBgColor) {
        this.barBgColor = barBgColor;
        binding.getRootLayout().setBackgroundColor(barBgColor);
    }

    public void setOnBackPressedInterceptor(OnBackPressedInterceptor onBackPressedInterceptor) {
    }

    public interface OnBackPressedInterceptor {
        void onBackPressed();
    }

    /**
     * Sets plain text, so a bold span applied from the textStyle attribute is replaced.
     */
    public void setToolBarTitle(String title) {
        this.title = title;
        ((TextView) binding.getRootLayout().findViewById(R.id.tv_tool_bar_title)).setText(title);
    }

    public ScanMeasureBaseToolBar(Context context) {
        this(context, null);
    }

    public ScanMeasureBaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanMeasureBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) FragmentHelper.checkNotNull(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBaseToolBar);
        // 14dp in pixels is the fallback when android:textSize is absent.
        titleTextSize = ViewSizeUtils.dpToPx(14);
        title = typedArray.getString(R.styleable.AiBaseToolBar_android_text);
        int titleStyle = typedArray.getInteger(R.styleable.AiBaseToolBar_android_textStyle, Typeface.NORMAL);
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.AiBaseToolBar_android_textSize, titleTextSize);
        backResId = typedArray.getResourceId(R.styleable.AiBaseToolBar_barBackIconRes, backResId);
        barBgColor = typedArray.getColor(R.styleable.AiBaseToolBar_barBgColor, barBgColor);
        // barTheme defaults to 1, the dark look applied below, when the attribute is missing.
        int barTheme = typedArray.getInt(R.styleable.AiBaseToolBar_barTheme, 1);
        backType = typedArray.getInt(R.styleable.AiBaseToolBar_barBackType, backType);
        typedArray.recycle();

        View layoutView = LayoutInflater.from(this.context).inflate(R.layout.widget_layout_select_pic_inter_base_tool_bar, this, false);
        // id always names the child being looked up, so the exception reports the first one
        // missing.
        int id = R.id.img_page_close;
        ImageView btnClose = (ImageView) ViewFinder.findChildViewById(id, layoutView);
        if (btnClose != null) {
            id = R.id.tv_close_title;
            TextView tvCloseTitle = (TextView) ViewFinder.findChildViewById(id, layoutView);
            if (tvCloseTitle != null) {
                id = R.id.tv_tool_bar_title;
                TextView tvToolBarTitle = (TextView) ViewFinder.findChildViewById(id, layoutView);
                if (tvToolBarTitle != null) {
                    this.binding = new FrameBinding((ConstraintLayout) layoutView, btnClose, tvCloseTitle, tvToolBarTitle);
                    this.backButton = btnClose;
                    // Only a textStyle of exactly BOLD (1) bolds the title, through a span over
                    // the whole string; BOLD_ITALIC (3) and NORMAL leave plain text, and a null
                    // title skips the span.
                    if (titleStyle == Typeface.BOLD && title != null) {
                        Spannable spannable = new SpannableString(title);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvToolBarTitle.setText(spannable);
                    } else {
                        tvToolBarTitle.setText(title);
                    }
                    backButton.setOnClickListener(this);
                    setBarBackType(backType);
                    // The light look, a dark grey icon on white, is applied first, and the dark
                    // look overrides it only when barTheme is 1, so any other theme value ends up
                    // light.
                    backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_black_333)));
                    backButton.setImageResource(backResId);
                    binding.getRootLayout().setBackgroundColor(this.context.getColor(R.color.color_white_FFF));
                    if (barTheme == 1) {
                        backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_white_FFF)));
                        binding.getRootLayout().setBackgroundColor(this.context.getColor(R.color.color_black_000));
                    }
                    // These params stand until a parent assigns its own; a parent that adds the
                    // bar from XML replaces them.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    this.setLayoutParams(layoutParams);
                    addView(binding.getRootLayout());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }

    /**
     * The back icon is the only view with this listener; the context must be an Activity, or the
     * cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((Activity) context).finish();
    }


}
