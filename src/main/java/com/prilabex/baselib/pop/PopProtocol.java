/*
 * Asks for consent to the user agreement and privacy policy before launch continues. onViewCreated
 * turns the two bracketed titles in the description text into colored, bold links. It also turns
 * off back presses and outside taps. Agreeing needs callback to be the SplashActivity: it then
 * notifies AppBootstrap, starts FlowHelper, continues the launch, stores protocol_agree as true
 * and dismisses. Disagreeing finishes the host activity.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.HighlightSpanBuilder;
import com.prilabex.deepstorypostai.ui.SplashActivity;

import app.activity.AppBootstrap;
import app.user.JsonParser;

import anim.AnimationBuilder;
import anim.AnimationType;
import g6.FlowHelper;
import views.ViewFinder;

import razerdp.basepopup.BasePopupWindow;

public class PopProtocol extends BasePopupWindow implements View.OnClickListener {

    public TextView agreeButton;
    public TextView descText;
    public TextView disagreeButton;


    /**
     * Must be set before the agree button is tapped, and must be a SplashActivity, because onClick
     * casts it. While it is null, tapping agree does nothing.
     */
    public ProtocolCallback callback;
    public AppPrefs prefs;


    public PopProtocol(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }


    @Override
    public void onClick(View v) {

        // Taps that ViewFinder.isFastClick flags are ignored, which keeps the launch steps below
        // from running twice on a double tap.
        if (ViewFinder.isFastClick(v)) {
            return;
        }


        if (v == agreeButton) {
            ProtocolCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            SplashActivity activity = (SplashActivity) callback;
            AppBootstrap.onProtocolAgreed();
            FlowHelper.start(activity, activity.pageHelper, activity);
            activity.continueLaunch();
            // The agreement flag is written only after continueLaunch returns. It is saved with
            // apply, so the write to disk happens in the background.
            AppPrefs.getPreferences().edit().putBoolean("protocol_agree", true).apply();
            dismiss();
        } else if (v == disagreeButton) {
            // getContext() returns the Activity here, since finish() is called on it directly, and
            // that closes the host screen.
            getContext().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View contentView) {

        agreeButton = contentView.findViewById(R.id.tv_protocol_agree);
        descText = contentView.findViewById(R.id.tv_protocol_desc);
        disagreeButton = contentView.findViewById(R.id.tv_protocol_disagree);
        // A transparent highlight color keeps a tapped link from drawing a colored background over
        // the text.
        descText.setHighlightColor(getContext().getColor(R.color.color_trans_0));

        this.prefs = AppPrefs.getInstance();

        TextView textView = descText;
        String text = textView.getText().toString();
        Context context = AppBootstrap.getCurrentActivity();
        HighlightSpanBuilder highlightSpanBuilder = new HighlightSpanBuilder();
        highlightSpanBuilder.context = context;
        highlightSpanBuilder.targetView = textView;
        highlightSpanBuilder.setText(text);
        highlightSpanBuilder.firstText = "《用户协议》";
        highlightSpanBuilder.secondText = "《隐私政策》";
        JsonParser jsonParser = UserManage.jsonHelper;
        highlightSpanBuilder.applyLinkSpans(
                "https://docs.example/AiUserAgreement?a=app"
                , "https://docs.example/privacyAgreement?a=app&t=5");
        highlightSpanBuilder.applyColorSpans(context.getColor(R.color.color_217BC6));
        StyleSpan styleSpan = new StyleSpan(1);
        StyleSpan styleSpan1 = new StyleSpan(1);
        String firstText = highlightSpanBuilder.firstText;
        int indexOf = highlightSpanBuilder.text.indexOf(firstText);
        String secondText = highlightSpanBuilder.secondText;
        int indexOf1 = highlightSpanBuilder.text.indexOf(secondText);
        // Bold is added only when both titles are found in the text. If either is missing, neither
        // title is bolded, although the link and color spans above were already applied.
        if (!(indexOf == -1 || indexOf1 == -1)) {
            highlightSpanBuilder.spannable.setSpan(styleSpan, indexOf, highlightSpanBuilder.firstText.length() + indexOf, 17);
            highlightSpanBuilder.spannable.setSpan(styleSpan1, indexOf1, highlightSpanBuilder.secondText.length() + indexOf1, 17);
        }
        highlightSpanBuilder.applyToTarget();

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        setBackPressEnable(false);
        setOutSideDismiss(false);

    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_protocol);
    }

    public interface ProtocolCallback {

    }
}
