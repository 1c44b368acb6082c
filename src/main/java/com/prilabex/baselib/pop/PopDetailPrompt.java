package com.prilabex.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows the prompt a picture or video was made from (pop_detail_prompt): the page puts the text
 * into {@link #promptText} (tv_prompt_content) before showing it; img_prompt_copy copies it to the
 * clipboard. A tap outside closes it.
 */
public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {
    public final Context context;
    public TextView promptText;
    public View copyButton;

    public PopDetailPrompt(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
        setOutSideDismiss(true);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_prompt);
    }

    @Override
    public void onViewCreated(View contentView) {
        promptText = contentView.findViewById(R.id.tv_prompt_content);
        copyButton = contentView.findViewById(R.id.img_prompt_copy);
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == copyButton) {
            CharSequence text = promptText.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("prompt", text));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
