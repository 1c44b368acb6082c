package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the layouts, the AiBaseToolBar styleable and the callers use for ScanMeasureBaseToolBar.
 */
public class AiBaseToolBar extends ScanMeasureBaseToolBar {

    public AiBaseToolBar(Context context) {
        super(context);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBaseToolBar);
        // 14dp converted to pixels is the default; an android:textSize attribute overrides it.
        titleTextSize = ViewSizeUtils.dpToPx(14);
        title = typedArray.getString(R.styleable.AiBaseToolBar_android_text);
        int titleStyle = typedArray.getInteger(R.styleable.AiBaseToolBar_android_textStyle, Typeface.NORMAL);
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.AiBaseToolBar_android_textSize, titleTextSize);
        backResId = typedArray.getResourceId(R.styleable.AiBaseToolBar_barBackIconRes, backResId);
        barBgColor = typedArray.getColor(R.styleable.AiBaseToolBar_barBgColor, barBgColor);
        // Defaults to 1, the dark variant, so an unset barTheme gives a white icon on black.
        int barTheme = typedArray.getInt(R.styleable.AiBaseToolBar_barTheme, 1);
        backType = typedArray.getInt(R.styleable.AiBaseToolBar_barBackType, backType);
        typedArray.recycle();

        View layoutView = LayoutInflater.from(this.context).inflate(R.layout.widget_layout_select_pic_inter_base_tool_bar, this, false);
        // id tracks the last lookup so the exception names the first missing child.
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
                    if (titleStyle == Typeface.BOLD) {
                        Spannable spannable = new SpannableString(title);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    backButton.setOnClickListener(this);
                    // Light defaults are applied first; the dark theme below overwrites both tint
                    // and background, so keep this order.
                    backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_black_333)));
                    backButton.setImageResource(backResId);
                    binding.getRootLayout().setBackgroundColor(this.context.getColor(R.color.color_white_FFF));
                    if (barTheme == 1) {
                        backButton.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_white_FFF)));
                        binding.getRootLayout().setBackgroundColor(this.context.getColor(R.color.color_black_000));
                    }
                    // Sets its own full-width, wrap-height params; a parent adding it with other
                    // params replaces these.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    this.setLayoutParams(layoutParams);
                    addView(binding.getRootLayout());
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }
}
