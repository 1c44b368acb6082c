package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The script of a story video, from its schedule page: the text (selectable, with a copy
 * button) and like / dislike of the script, sent to the server (like_or_dislike). A like state of
 * -1 (the function test video) hides the two buttons.
 */
public class PopVideoScript extends BasePopupWindow implements View.OnClickListener {

    /** The feedback type of a video script. */
    public static final String FEEDBACK_TYPE_SCRIPT = "1";

    public final Activity activity;
    public TextView scriptText;
    public TextView copyButton;
    public ImageView closeButton;
    public ImageView likeButton;
    public ImageView dislikeButton;

    public String taskId = "";
    public String script = "";
    /** 0 none, 1 liked, 2 disliked; -1 hides the buttons. */
    public int likeState;
    /** Where the script comes from (0: the story video); kept with the data. */
    public int scriptType;

    public PopVideoScript(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(com.prilabex.baselib.R.color.color_trans_black_90));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_script_layout);
    }

    @Override
    public void onViewCreated(View contentView) {
        scriptText = contentView.findViewById(R.id.video_script_text);
        copyButton = contentView.findViewById(R.id.video_script_copy);
        closeButton = contentView.findViewById(R.id.video_script_close);
        likeButton = contentView.findViewById(R.id.video_script_like);
        dislikeButton = contentView.findViewById(R.id.video_script_dislike);
        copyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
    }

    /** The task, its like state, where the script comes from, and the script text. */
    public void setData(String taskId, int likeState, int scriptType, String script) {
        this.taskId = taskId == null ? "" : taskId;
        this.likeState = likeState;
        this.scriptType = scriptType;
        this.script = script == null ? "" : script;
        scriptText.setText(this.script);
        showLikeState();
    }

    private void showLikeState() {
        int visibility = likeState < 0 ? View.GONE : View.VISIBLE;
        likeButton.setVisibility(visibility);
        dislikeButton.setVisibility(visibility);
        likeButton.setImageResource(likeState == 1 ? R.mipmap.ic_like_full_white_24 : R.mipmap.ic_like_white_24);
        dislikeButton.setImageResource(likeState == 2 ? R.mipmap.ic_dislike_full_white_24 : R.mipmap.ic_dislike_white_24);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == copyButton) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("script", script));
            Toast.makeText(activity, "脚本已复制", Toast.LENGTH_SHORT).show();
        } else if (v == likeButton || v == dislikeButton) {
            int state = v == likeButton ? 1 : 2;
            // A second tap on the chosen one does not send it again.
            if (likeState == state) {
                return;
            }
            likeState = state;
            showLikeState();
            BasePresenter.submitFeedback("", String.valueOf(state), FEEDBACK_TYPE_SCRIPT, taskId);
            Toast.makeText(activity, "感谢你的反馈", Toast.LENGTH_SHORT).show();
        }
    }
}
