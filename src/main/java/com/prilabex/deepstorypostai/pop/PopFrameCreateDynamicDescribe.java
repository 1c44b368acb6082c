/*
 * Collects a text description, screens it with an asynchronous text-risk check, and then either
 * shows the flagged words or passes the text on. A submit tap first goes through
 * AiFuncGuard.consumeOrRoute for the AI video tab and stops if that returns true; empty input just
 * closes the popup. The check reports back in onWarnUpdate, and a clean result posts a
 * DispatchRunnable carrying this popup, code 22 and the text onto the current activity's UI
 * thread. Dismissing also clears the input field.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import app.activity.AppBootstrap;
import app.anim.base.WarnCheckDispatcher;
import app.callbacks.StringHelper;
import app.camera.DispatchRunnable;
import app.user.JsonParser;

import sytevo.HomeTab;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopFrameCreateDynamicDescribe extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public EditText inputEdit;
    public LinearLayoutCompat submitLayout;

    public PopFrameCreateDynamicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Clearing after super.dismiss means every close path, including the empty-submit case, leaves
     * the field empty for the next show.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        inputEdit.setText("");
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_frame_create_dynamic_describe);
    }

    @Override
    public final void onViewCreated(View contentView) {
        CardView infoLayout = contentView.findViewById(R.id.cv_info_layout);
        closeButton = contentView.findViewById(R.id.iv_close);
        ImageView exampleIcon = contentView.findViewById(R.id.iv_example_icon);
        inputEdit = contentView.findViewById(R.id.et_input);
        TextView clearButton = contentView.findViewById(R.id.tv_clear);
        VideoView videoView = contentView.findViewById(R.id.vv_dynamic);
        AiBoxCircleBallLoadWidget loadingBall = contentView.findViewById(R.id.aicCircleLoading);
        submitLayout = contentView.findViewById(R.id.ll_submit);
        AiBoxPointsView pointsLoading = contentView.findViewById(R.id.aic_points_loading);
        TextView loadingText = contentView.findViewById(R.id.tv_loading_text);

        closeButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == submitLayout) {
            Context context = (Context) StringHelper.checkNotNull(AppBootstrap.getCurrentActivity());
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id)) return;
            // Trimmed before the emptiness test, so input of only spaces counts as empty and
            // closes the popup.
            final String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                dismiss();
                return;
            }
            // The callback receives the raw response JSON and a risky flag; the text itself is
            // captured in the final local content so the clean branch can forward it.
            AliOssWarnCheckPresenter.checkTextAsync(14, new WarnCheckDispatcher() {
                @Override
                public void onWarnUpdate(String responseJson, String requestParam, boolean isRisky, int riskLevel) {
                    if (isRisky) {
                        // Parsed through WarnCheckEntityTypeToken; null or empty risk words are
                        // skipped and the rest joined with no separator, so the words a, empty and
                        // b give ab. A null or empty list gives an empty message.
                        WarnCheckEntity warnCheckEntity = new JsonParser().fromJson(responseJson, new WarnCheckEntityTypeToken().getType());
                        StringBuilder builder = new StringBuilder();
                        List<String> riskWords = warnCheckEntity.result.riskWords;
                        if (riskWords != null && riskWords.size() > 0) {
                            for (String riskWord : warnCheckEntity.result.riskWords) {
                                if (TextUtils.isEmpty(riskWord)) continue;
                                builder.append(riskWord);
                            }
                        }
                        RemindDialogs.showTextOnUi(builder.toString());
                    } else {
                        // The clean path switches to the UI thread of whichever activity is
                        // current when the result arrives.
                        AppBootstrap.getCurrentActivity()
                                .runOnUiThread(new DispatchRunnable(PopFrameCreateDynamicDescribe.this, 22, content));
                    }
                }
            }, content);
        }
    }
}
