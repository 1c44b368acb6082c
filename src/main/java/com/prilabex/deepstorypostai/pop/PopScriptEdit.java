/*
 * Shows a bottom-anchored dialog for editing a script text. onDialogStart seeds the input with the
 * constructor text. A watcher keeps a "length/limit" counter, shows the clear icon only when there
 * is text, and paints the length red once the trimmed length passes UserManage.maxCacheCount.
 * Closing by back or by the close icon goes through onBackPressed. That method refuses over-long
 * text; otherwise it dismisses the dialog and writes the text into the activity behind the
 * callback.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.VideoAnswerPopListener;

import app.activity.EmptyTextWatcher;
import app.base.BaseDialog;
import app.camera2.ActionRunnable;

import java.util.Locale;

public final class PopScriptEdit extends BaseDialog implements View.OnClickListener {

    public String script;
    public EditText scriptInput;
    public ImageView closeButton, clearButton;
    public TextView countText;
    /**
     * Set by the caller after construction. onBackPressed casts it to VideoAnswerPopListener, so
     * it must be that type; when it is null, the edited text is never written back.
     */
    public ScriptCallback callback;

    public PopScriptEdit(Context ctx, String str) {
        super(ctx);
        script = str;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_script_edit;
    }

    @Override
    public final void onDialogStart() {
        Window window = getWindow();
        // Full width, content height and bottom gravity make the dialog sit like a sheet along the
        // bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        closeButton = findViewById(R.id.scriptCloseButton);
        scriptInput = findViewById(R.id.etPopScript);
        countText = findViewById(R.id.tvScriptCount);
        clearButton = findViewById(R.id.scriptClearIcon);

        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        scriptInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Uses the same trimmed-length measure as onBackPressed, so the counter and the
                // close check always agree on whether the text is too long.
                int length = UserManage.getTrimmedLength(text);
                countText.setText(String.format(Locale.CHINA, "%s/%s", length, UserManage.maxCacheCount));
                if (length == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Example: with a limit of 500 and text 520 long, the counter reads "520/500" and
                // the span colours only "520".
                if (length > UserManage.maxCacheCount) {
                    SpannableString content = new SpannableString("");

                    TextView textView = countText;
                    String text2 = textView.getText().toString();
                    content = new SpannableString(text2);
                    String max = String.valueOf(length);
                    int red = getContext().getColor(R.color.app_red);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(red);
                    // indexOf finds the first match of the length digits, which is the left number
                    // because the counter text starts with it.
                    int index = text2.indexOf(max);
                    if (index != -1) {
                        int end = index + max.length();
                        content.setSpan(foregroundColorSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (textView == null)
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    textView.setText(content);
                }
            }
        });
        // Runs after the watcher is attached, so the counter and clear icon reflect the initial
        // script as soon as the dialog opens.
        scriptInput.setText(script);
        scriptInput.post(new ActionRunnable(26,this));
    }

    @Override
    public final void onBackPressed() {
        // Text that is too long only shows a toast, keeps the dialog open, and is not
        // written back.
        script = scriptInput.getText().toString();
        if (UserManage.getTrimmedLength(script) > UserManage.maxCacheCount) {
            Toast.makeText(getContext(), "您输入的剧本内容过长，请修改", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the text is delivered, and delivery is skipped entirely
        // when no callback was set.
        dismiss();
        if (callback == null) {
            return;
        }
        ((VideoAnswerPopListener) callback).activity.scriptText.setTextNow(script);
        super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        // The close icon reuses the back path, so the length check also guards closing by tap.
        if (v == closeButton) {
            onBackPressed();
        } else  if (v == clearButton) {
            scriptInput.setText("");
        }
    }

    public interface ScriptCallback {
    }
}
