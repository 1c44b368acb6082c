/*
 * Collects dissatisfaction feedback in a popup. The constructor connects a FeedbackAdapter, whose
 * listener is a FeedbackWindowListener holding this window, to the rv_feedback_list RecyclerView.
 * onClick joins the ticked entries of choices into one string. Closing reports an empty string
 * with submitted false. Submitting with nothing usable shows a toast and keeps the window open. On
 * both the close and submit paths the window is dismissed before the callback runs.
 */
package com.prilabex.baselib.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.FeedBackChoseEntity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.FeedbackAdapter;
import app.gallery.FeedbackWindowListener;
import razerdp.basepopup.BasePopupWindow;

/**
 * 不满意反馈：勾选原因（选“其他”时可填写），提交时把所选原因（“其他”换成填写的内容）以
 * “、”连接交给 FeedbackCallback。
 */
public class PopFeedbackWindow extends BasePopupWindow implements View.OnClickListener {

    /** The submitted feedback; submitted is false when the window was closed without submitting. */
    public interface FeedbackCallback {
        void onFeedbackSubmit(String content, boolean submitted);
    }

    /**
     * The entries the user can tick. onClick reads only those whose getChosestate() is true, in
     * list order, so this order decides the order of the joined text.
     */
    public final ArrayList<FeedBackChoseEntity> choices = new ArrayList<>();
    public final FeedbackCallback callback;
    public FeedbackAdapter feedbackAdapter;
    public RecyclerView choiceList;
    public EditText otherContentView;
    public View submitButton;
    public View closeButton;

    /**
     * The adapter and its listener exist before setContentView builds the view. choiceList is
     * assigned in onViewCreated during setContentView, which is why the layout manager and adapter
     * are set after that call.
     */
    public PopFeedbackWindow(Activity activity, FeedbackCallback callback) {
        super(activity);
        this.callback = callback;
        feedbackAdapter = new FeedbackAdapter(activity);
        feedbackAdapter.listener = new FeedbackWindowListener(this);
        setContentView(onCreateContentView());
        choiceList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        choiceList.setAdapter(feedbackAdapter);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_feedback_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        choiceList = contentView.findViewById(R.id.rv_feedback_list);
        otherContentView = contentView.findViewById(R.id.et_other_message);
        submitButton = contentView.findViewById(R.id.tv_submit);
        closeButton = contentView.findViewById(R.id.img_close);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The free-text box starts hidden; while it is empty, a ticked 其他 entry adds nothing to
        // the result.
        otherContentView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
            if (callback != null) {
                callback.onFeedbackSubmit("", false);
            }
            return;
        }
        StringBuilder content = new StringBuilder();
        // Example: ticking 画面模糊 and 其他 with " 太慢 " typed gives 画面模糊、太慢. The typed text is trimmed,
        // and an entry whose text ends up empty is skipped without adding a separator.
        for (FeedBackChoseEntity choice : choices) {
            if (!choice.getChosestate()) {
                continue;
            }
            String text = "其他".equals(choice.getWarnstr()) ? otherContentView.getText().toString().trim() : choice.getWarnstr();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (content.length() > 0) {
                content.append('、');
            }
            content.append(text);
        }
        // Reached when no ticked entry produced text, for example when only 其他 is ticked and the
        // box is blank; the window stays open for another try.
        if (content.length() == 0) {
            Toast.makeText(getContext(), "请选择或填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        if (callback != null) {
            callback.onFeedbackSubmit(content.toString(), true);
        }
    }
}
