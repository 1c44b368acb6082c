/*
 * Builds the idea dialog's layout in code, a three-line text box over two equal-width buttons, and
 * fills the box with initialText each time it is shown. Both buttons reject blank input with a
 * toast and keep the dialog open; otherwise they dismiss it. "添加" passes the untrimmed text to
 * submitListener. "AI生成" passes the trimmed text to the owning AiTrailerMakeActivity's
 * startAiScript, and does nothing further if the dialog was built with another context.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;

/**
 * The trailer idea dialog of the script page. The user writes what the trailer is about
 * (initialText fills it in); "AI生成" has the AI write the script from it on the page, "添加" puts
 * the text itself into the script through submitListener.
 */
public class CaptionInputDialog extends Dialog {

    public interface OnCaptionSubmitListener {
        void onSubmit(String finalContent, boolean saveAsDraft);
    }

    /**
     * Kept apart from getContext(), which on a Dialog may be a theme wrapper around the given
     * context. The instanceof test in the AI button's handler needs the original.
     */
    public final Context owner;
    public OnCaptionSubmitListener submitListener;
    /**
     * Read in show, not onCreate, so setting it before each show refreshes the text, and null is
     * treated as empty.
     */
    public String initialText = "";
    public EditText inputView;
    public TextView aiBornButton;
    public TextView addButton;

    public CaptionInputDialog(Context context) {
        super(context);
        this.owner = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, so the spacing looks smaller on denser screens.
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        inputView = new EditText(getContext());
        inputView.setHint("输入宣传片的主题或灵感");
        inputView.setMinLines(3);
        inputView.setGravity(Gravity.TOP);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getContext());
        addButton = new TextView(getContext());
        addButton.setText("添加");
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(0, 30, 0, 30);
        aiBornButton = new TextView(getContext());
        aiBornButton.setText("AI生成");
        aiBornButton.setGravity(Gravity.CENTER);
        aiBornButton.setPadding(0, 30, 0, 30);
        // Width 0 with weight 1 gives each button half the row, whatever the length of its text.
        buttons.addView(addButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(aiBornButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        addButton.setOnClickListener(v -> {
            String text = inputView.getText().toString();
            // The blank check uses the trimmed text, so "  " is rejected. The text sent on stays
            // untrimmed, so " idea " reaches the listener with its spaces.
            if (TextUtils.isEmpty(text.trim())) {
                Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            if (submitListener != null) {
                // saveAsDraft is always false from this dialog, and the listener runs after
                // dismiss has been called.
                submitListener.onSubmit(text, false);
            }
        });
        aiBornButton.setOnClickListener(v -> {
            String idea = inputView.getText().toString();
            if (TextUtils.isEmpty(idea.trim())) {
                Toast.makeText(getContext(), "请输入宣传片的主题或灵感", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            // With any other owner the dialog still closes, but no script is generated.
            if (owner instanceof AiTrailerMakeActivity) {
                ((AiTrailerMakeActivity) owner).startAiScript(idea.trim());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // inputView exists here because super.show runs onCreate on the first call. Setting the
        // text before super.show would hit a null inputView the first time.
        inputView.setText(initialText == null ? "" : initialText);
        // Puts the cursor at the end, so typing continues after the prefilled text.
        inputView.setSelection(inputView.length());
    }
}
