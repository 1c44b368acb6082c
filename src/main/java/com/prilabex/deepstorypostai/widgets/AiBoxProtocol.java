/*
 * Shows a checkbox next to an agreement sentence whose two 《…》 titles are colored and turned into
 * links from UserManage.getAgreementUrl. Colors, the checkbox drawable and the subscribeType flag
 * come from XML attributes, with defaults set in code. subscribeType picks which sentence and
 * reminder text are used. requireAgreement is the gate callers use: when the box is unchecked it
 * shows a reminder dialog and returns true.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.CheckableTextBinding;
import app.callbacks.FragmentHelper;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.HighlightSpanBuilder;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.R;

import views.ViewFinder;

public class AiBoxProtocol extends FrameLayout {
    public final Context context;
    public CheckableTextBinding binding;
    public TextView protocolText;
    public CheckBox checkBox;
    /**
     * Set from the subscribeType attribute at construction; requireAgreement reads this field to
     * pick the reminder message.
     */
    public boolean subscribeType;
    public int checkDrawableRes;
    public int textColor, highlightColor;

    public AiBoxProtocol(Context context) {
        this(context, null);
    }

    public AiBoxProtocol(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxProtocol(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        checkDrawableRes = R.drawable.check_box_selector;
        // Defaults are set first so each attribute read below falls back to them when the XML
        // leaves it out.
        highlightColor = context.getColor(R.color.color_11001c);
        textColor = context.getColor(R.color.color_9096a0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBoxProtocol);
        highlightColor = typedArray.getColor(R.styleable.AiBoxProtocol_highlightColor, highlightColor);
        textColor = typedArray.getColor(R.styleable.AiBoxProtocol_android_textColor, textColor);
        checkDrawableRes = typedArray.getResourceId(R.styleable.AiBoxProtocol_button, checkDrawableRes);
        subscribeType = typedArray.getBoolean(R.styleable.AiBoxProtocol_subscribeType, subscribeType);
        // From API level S (31), TypedArray is AutoCloseable and close() is used; older releases
        // need recycle().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            typedArray.close();
        else typedArray.recycle();
        View view = LayoutInflater.from(this.context).inflate(2131559236, this, false);
        // the first required child view that is missing decides the error message
        int missingId = 2131362193;
        CheckBox box = (CheckBox) ViewFinder.findChildView(2131362193, view);
        if (box != null) {
            missingId = 2131364430;
            TextView textView = (TextView) ViewFinder.findChildView(2131364430, view);
            if (textView != null) {
                binding = new CheckableTextBinding((ConstraintLayout) view, box, textView);
                checkBox = box;
                protocolText = textView;
            }
        }
        // binding stays null unless both the checkbox and the text view were found.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        protocolText.setTextColor(textColor);
        checkBox.setButtonDrawable(checkDrawableRes);
        addView(binding.getRoot());
        // Runs only after the binding exists, since it writes to protocolText.
        setIsSubscribeType(subscribeType);
    }

    public void setCbChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public void setIsSubscribeType(boolean isSubscribeType) {
        if (isSubscribeType)
            protocolText.setText(context.getString(2131952448));
        else protocolText.setText(context.getString(2131952447));
        String agreeMent = protocolText.getText().toString();
        // The first title runs from the first 《 to the first 》 inclusive, and the second from the
        // last 《 to the last 》. For "agree to 《A》 and 《B》" these are 《A》 and 《B》. With a single
        // pair both are the same title, and a sentence without 《 makes indexOf return -1 and
        // substring throw.
        String agreePrivacy = agreeMent.substring(agreeMent.indexOf("《"), agreeMent.indexOf("》") + 1);
        String agreeMent1 = agreeMent.substring(agreeMent.lastIndexOf("《"), agreeMent.lastIndexOf("》") + 1);

        HighlightSpanBuilder spanBuilder = new HighlightSpanBuilder();
        spanBuilder.context = context;
        spanBuilder.setText(agreeMent);
        spanBuilder.targetView = protocolText;
        spanBuilder.firstText = agreePrivacy;
        spanBuilder.secondText = agreeMent1;
        // Each title gets the URL looked up by its own text, then both are colored with
        // highlightColor before the spans are written to protocolText.
        spanBuilder.applyLinkSpans(UserManage.getAgreementUrl(agreePrivacy),
                UserManage.getAgreementUrl(agreeMent1));
        spanBuilder.applyColorSpans(highlightColor);
        spanBuilder.applyToTarget();
    }

    /**
     * Returns true when the box is unchecked and a reminder dialog was shown with dismissListener
     * attached. Returns false, with no dialog, when the box is already checked.
     */
    public final boolean requireAgreement(RemindDialogs.ResultCallback dismissListener) {
        boolean isAfterRequestProtocol = false;
        if (!checkBox.isChecked()) {
            isAfterRequestProtocol = true;
            // Only the message differs between the two variants; both use the same agree and
            // disagree labels, true and dismissListener.
            if (subscribeType) {
                Context checkedContext = context;
                RemindDialogs
                        .showReminder(checkedContext, checkedContext.getString(com.prilabex.baselib.R.string.string_subscribe_join_vip),
                                checkedContext.getString(com.prilabex.baselib.R.string.string_agree),
                                checkedContext.getString(com.prilabex.baselib.R.string.string_disagree),
                                true, dismissListener);
            } else {
                Context checkedContext = context;
                RemindDialogs.showReminder(checkedContext,
                        checkedContext.getString(com.prilabex.baselib.R.string.string_join_vip_need_read_and_agree_protocol_v2),
                        checkedContext.getString(com.prilabex.baselib.R.string.string_agree),
                        checkedContext.getString(com.prilabex.baselib.R.string.string_disagree),
                        true, dismissListener);
            }
        }
        return isAfterRequestProtocol;
    }

    /** requireAgreement under the name the VIP page calls. */
    public final boolean promptIfNotAgreed(RemindDialogs.ResultCallback dismissListener) {
        return requireAgreement(dismissListener);
    }
}
