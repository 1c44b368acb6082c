/*
 * A FrameLayout that inflates the header layout, confirms that each required child view exists,
 * and keeps a string pay type, "wechat" or "ali", in step with which of two child layouts is
 * visible. The constructor resolves the views through ViewFinder, listens for clicks on the line
 * view, sets the defaults and adds the root. While enabled, clicks on that view toggle between the
 * two types. setPayType and setWxPayState set the type and visibility directly. The fields are
 * public, so outside code can also change them.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.deepstorypostai.R;

import app.binding.HeaderBinding;
import app.callbacks.FragmentHelper;
import views.ViewFinder;

public class DeepStoryTwoPayTypeContainer extends FrameLayout implements View.OnClickListener {

    /**
     * Gates toggling in onClick; true after construction and changed by setWxPayState.
     */
    public boolean wxPayEnabled;
    /**
     * Any value other than "wechat" shows the second layout in setPayType and onClick.
     */
    public String payType;
    public HeaderBinding binding;
    public View switchView;
    public ImageView wechatIcon;
    public LinearLayout aliLayout;
    public LinearLayout wechatLayout;

    public DeepStoryTwoPayTypeContainer(Context context) {
        this(context, null);
    }

    public DeepStoryTwoPayTypeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepStoryTwoPayTypeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attachToRoot is false, so the root joins this container only after every lookup
        // succeeds.
        View view = LayoutInflater.from(context).inflate(R.layout.header, this, false);
        // Id of the view that is looked up last; reported if it is missing
        int missingId = R.id.ivQqIcon;
        // Each lookup runs only if the previous one succeeded, and missingId is advanced before
        // it. For example, if ivQqIcon and ivWbIcon are found but ivFaceBookIcon is not, missingId
        // ends as ivFaceBookIcon.
        ImageView ivQqIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivQqIcon, view);
        if (ivQqIcon != null) {
            missingId = R.id.ivWbIcon;
            ImageView wbIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivWbIcon, view);
            if (wbIcon != null) {
                missingId = R.id.ivFaceBookIcon;
                ImageView faxIcon = (ImageView) ViewFinder.findChildViewById(R.id.ivFaceBookIcon, view);
                if (faxIcon != null) {
                    missingId = R.id.layoutQQ;
                    LinearLayout layoutQQ = (LinearLayout) ViewFinder.findChildViewById(R.id.layoutQQ, view);
                    if (layoutQQ != null) {
                        missingId = R.id.layoutWB;
                        LinearLayout layoutWB = (LinearLayout) ViewFinder.findChildViewById(R.id.layoutWB, view);
                        if (layoutWB != null) {
                            missingId = R.id.tvQq;
                            // tvQq and tvYunweiTitle are only checked for presence and are not
                            // kept.
                            if (ViewFinder.findChildViewById(R.id.tvQq, view) != null) {
                                missingId = R.id.tvYunweiTitle;
                                if (ViewFinder.findChildViewById(R.id.tvYunweiTitle, view) != null) {
                                    missingId = R.id.vYunweiLine;
                                    View vYunweiLine = ViewFinder.findChildViewById(R.id.vYunweiLine, view);
                                    if (vYunweiLine != null) {
                                        binding = new HeaderBinding((ConstraintLayout) view, ivQqIcon, wbIcon, faxIcon, layoutQQ, layoutWB, vYunweiLine);
                                        // The line view is the switch; the WB layout and icon
                                        // serve the "wechat" type, and the QQ layout serves the
                                        // "ali" type.
                                        switchView = vYunweiLine;
                                        wechatLayout = layoutWB;
                                        aliLayout = layoutQQ;
                                        wechatIcon = wbIcon;
                                        vYunweiLine.setOnClickListener(this);

                                        // Visibility is not set here, so the layout's own state
                                        // shows until setPayType or setWxPayState runs.
                                        wxPayEnabled = true;
                                        payType = "wechat";
                                        addView(binding.getRoot());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so the exception names the first absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public String getPayType() {
        return this.payType;
    }

    @Override
    public final void onClick(View v) {
        // While disabled, clicks are ignored and the type stays as setWxPayState(false) left it,
        // "ali".
        if (v == switchView && wxPayEnabled) {
            if (payType.equals("wechat")) {
                wechatLayout.setVisibility(View.GONE);
                aliLayout.setVisibility(View.VISIBLE);
                payType = "ali";
            } else {
                wechatLayout.setVisibility(View.VISIBLE);
                aliLayout.setVisibility(View.GONE);
                payType = "wechat";
            }
        }
    }

    public void setPayType(String type) {
        payType = type;
        // payType is stored before this check, so a null type is kept even though equals then
        // throws a NullPointerException.
        if (type.equals("wechat")) {
            wechatLayout.setVisibility(View.VISIBLE);
            aliLayout.setVisibility(View.GONE);
        } else {
            wechatLayout.setVisibility(View.GONE);
            aliLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling resets the type to "wechat" even if "ali" was chosen. Disabling forces "ali" and
     * hides the wechat icon.
     */
    public void setWxPayState(boolean state) {
        wxPayEnabled = state;
        if (wxPayEnabled) {
            payType = "wechat";
            wechatLayout.setVisibility(View.VISIBLE);
            aliLayout.setVisibility(View.GONE);
            wechatIcon.setVisibility(View.VISIBLE);
        } else {
            payType = "ali";
            aliLayout.setVisibility(View.VISIBLE);
            wechatLayout.setVisibility(View.GONE);
            wechatIcon.setVisibility(View.GONE);
        }
    }
}
