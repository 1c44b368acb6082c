/*
 * A rename dialog. Confirm validates the edit text, dismisses the dialog, and hands a non-empty
 * name of at most 20 chars to RenameCallback; the close icon only dismisses. A watcher keeps an
 * "n/20" label in step with the raw String length and paints the count red once it passes 20. The
 * watcher and the confirm check both use String.length, so they agree.
 */
package com.prilabex.libaippt.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.libaippt.R;

import java.util.Locale;

import app.activity.AppBootstrap;

import app.activity.EmptyTextWatcher;

import razerdp.basepopup.BasePopupWindow;

public class PopPowerPointRename extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeImage;
    public EditText nameEdit;
    public TextView limitText;
    public TextView confirmText;
    public Context context;

    public PopPowerPointRename(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ppt_rename);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmText) {
            String inputString = nameEdit.getText().toString();
            // Toasts use AppBootstrap's current activity cast to BaseBindActivity, not the stored
            // context. An activity of another type throws ClassCastException here.
            BaseBindActivity activity = (BaseBindActivity) AppBootstrap.getCurrentActivity();
            if (TextUtils.isEmpty(inputString)) {
                Toast.makeText(activity, "请输入文件名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Counts UTF-16 chars: 20 passes and 21 is rejected.
            if (inputString.length() > 20) {
                Toast.makeText(activity, "超过字数限制", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismiss comes before the callback. The callback is called without a null check, so
            // it must be set before confirm is tapped.
            dismiss();
            callback.onRenameConfirm(inputString);
        } else if (v == closeImage)
            dismiss();
    }

    @Override
    public void onViewCreated(View view) {
        closeImage = (ImageView) view.findViewById(R.id.img_pop_close);
        nameEdit = (EditText) view.findViewById(R.id.et_input_rename);
        limitText = (TextView) view.findViewById(R.id.tv_rename_limit);
        confirmText = (TextView) view.findViewById(R.id.tv_rename_correct);
        closeImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        nameEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Locale.CHINA fixes how the count is formatted.
                limitText.setText(String.format(Locale.CHINA, "%s/20", length));
                // Example: 21 chars gives "21/20". indexOf finds "21" at 0, so only those two
                // digits turn red.
                if (length > 20) {
                    // 超出限制时把字数标红
                    String text = limitText.getText().toString();
                    new SpannableString("");
                    TextView target = limitText;
                    SpannableString spannable = new SpannableString(text);
                    String number = String.valueOf(length);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    int start = text.indexOf(number);
                    if (start != -1) {
                        spannable.setSpan(span, start, number.length() + start, 17);
                    }
                    if (target == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    target.setText(spannable);
                }
            }
        });
    }

    public interface RenameCallback {

        void onRenameConfirm(String rename);

    }

    /**
     * PopPowerPointToolMore assigns this before each show.
     */
    public RenameCallback callback;
}
