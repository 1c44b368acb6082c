/*
 * Shows a general message with a confirm and a cancel button. After construction, callers pick one
 * of two setups. showWithConfirm wires only the confirm button and stops outside taps and back
 * presses from closing the popup. showWithTwoButtons, also reachable as setContent, wires both
 * buttons to caller listeners. setMessageAsProtocol restyles the stored message by turning its
 * bracketed titles into grey links.
 */
package com.prilabex.baselib.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.HighlightSpanBuilder;

import razerdp.basepopup.BasePopupWindow;

public class PopReminder extends BasePopupWindow implements View.OnClickListener {

    public String message;

   public TextView messageText;
   public TextView confirmButton;
   public TextView cancelButton;

    public PopReminder(Dialog dialog) {
        super(dialog);
        setContentView(onCreateContentView());

    }
    public PopReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());

    }

    /**
     * Does not show the popup itself. It sets the text and the confirm listener and turns off
     * outside and back dismissal, leaving the show call to the caller.
     */
    public void showWithConfirm(String message,View.OnClickListener listener){

        this.message = message;
        messageText.setText(message);
        confirmButton.setOnClickListener(listener);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }
    /** showWithTwoButtons under the name the refund reason popup calls. */
    public void setContent(String message, View.OnClickListener listener, View.OnClickListener cancelListener) {
        showWithTwoButtons(message, listener, cancelListener);
    }

    public void showWithTwoButtons(String message,View.OnClickListener listener,View.OnClickListener cancelListener){
        this.message = message;
        messageText.setText(message);
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(cancelListener);
    }

    /**
     * Needs message set first by a setup method, and the message must contain "《" and "》", because
     * the substrings below take the first and the last bracketed pair. For example, in "read 《A》
     * and 《B》", firstText is "《A》" and secondText is "《B》".
     */
    public void setMessageAsProtocol(){
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        HighlightSpanBuilder highlightSpanBuilder = new HighlightSpanBuilder();
        // For exactly this message, the sentence is first made bold at size 16. That message has
        // no brackets, so the check below always applies the styling and returns.
        if(this.message.equals("加入会员需要您详细阅读并同意")){
            highlightSpanBuilder.context = getContext();
            highlightSpanBuilder.targetView = messageText;
            highlightSpanBuilder.setText(this.message);
            highlightSpanBuilder.firstText = "加入会员需要您详细阅读并同意";
            highlightSpanBuilder.boldFirstText();
            highlightSpanBuilder.applySizeSpans(16,false);
            if(this.message.indexOf("《") < 0 || this.message.indexOf("》") < 0){
                highlightSpanBuilder.applyToTarget();
                return;
            }
        }
        String targetString = this.message;
        String firstText = targetString.substring(targetString.indexOf("《"), this.message.indexOf("》") + 1);
        String targetString1 = this.message;
        String secondText = targetString1.substring(targetString1.lastIndexOf("《"), this.message.lastIndexOf("》") + 1);


        HighlightSpanBuilder builder = new HighlightSpanBuilder();
        builder.context = getContext();
        builder.targetView = messageText;
        builder.setText(this.message);

        // A non-empty spannable from the first builder is reused, so its earlier styling stays
        // under the link, color and size spans added next.
        if(!highlightSpanBuilder.spannable.toString().equals("")){
            builder.spannable =  highlightSpanBuilder.spannable;
        }
        builder.firstText = firstText;
        builder.secondText = secondText;

        builder.applyLinkSpans(UserManage.getAgreementUrl(firstText),UserManage.getAgreementUrl(secondText));
        builder.applyColorSpans(getContext().getColor(R.color.color_AEAEAE));
        builder.applySizeSpans(14,true);
        builder.applyToTarget();
    }


    @Override
    public void onClick(View v) {

        dismiss();

    }

    @Override
    public void onViewCreated(View contentView) {
        messageText = contentView.findViewById(R.id.tv_dialog_msg);
        confirmButton = contentView.findViewById(R.id.tv_correct);
        cancelButton = contentView.findViewById(R.id.tv_cancel);

        // The cancel button dismisses through onClick until showWithTwoButtons replaces the
        // listener with the caller's.
        cancelButton.setOnClickListener(this);

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_layout_reminder);
    }
}
