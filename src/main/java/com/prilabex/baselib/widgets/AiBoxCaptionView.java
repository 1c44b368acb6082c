/*
 * A one-line sample caption in white with a black shadow, pinned to the bottom centre of the view.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 字幕预览：白字黑影的一行示例字幕，字号和底部留白由字幕设置弹窗调整。
 */
public class AiBoxCaptionView extends AppCompatTextView {

    public AiBoxCaptionView(Context context) {
        this(context, null);
    }

    public AiBoxCaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
        // Shadow radius 3px, shifted 1px down, so the white text stays readable over light frames.
        setShadowLayer(3f, 0f, 1f, Color.BLACK);
        // Only fills in the sample when the layout gave no text.
        if (TextUtils.isEmpty(getText())) {
            setText("字幕预览效果");
        }
    }
}
