/*
 * Draws a second-level title bar with a back view, a tool icon, a title and a divider, and routes
 * their taps. The tool icon opens AiPersonalCenterActivity on a tab chosen by bornType, but only
 * once a ToolbarToolClickListener is installed. The closing branch finishes the listener's
 * activity, or the hosting context when no listener is set. Title, scene key and born type are
 * plain setters that callers can use at any time before the taps they affect.
 */
package com.prilabex.deepstorypostai.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sytevo.HomeTab;

import app.callbacks.FragmentHelper;
import app.callbacks.StringHelper;
import app.layoutbinding.ImageTextBinding;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;

import views.ViewFinder;

public class AiBoxSecondLevelToolbar extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public ImageTextBinding binding;
    /**
     * Set by setOnAiVideoToolBarClickListener or setOnToolBarToolClickListener; while it is null,
     * tool taps do nothing and the closing branch finishes the context instead.
     */
    public ToolbarToolClickListener listener;
    /**
     * Picks the tab the tool icon opens: 1 opens the mix-video tab, and any other value, including
     * the default 0, opens the history tab.
     */
    public int bornType;

    public AiBoxSecondLevelToolbar(Context context) {
        this(context, null);
    }

    public AiBoxSecondLevelToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxSecondLevelToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(2131558902, this, false);
        // the first required child view that is missing decides the error message
        int missingId = 2131362830;
        ImageView toolView = (ImageView) ViewFinder.findChildView(2131362830, view);
        if (toolView != null) {
            missingId = 2131362891;
            View backView = (ImageView) ViewFinder.findChildView(2131362891, view);
            if (backView != null) {
                missingId = 2131364082;
                TextView titleView = (TextView) ViewFinder.findChildView(2131364082, view);
                if (titleView != null) {
                    missingId = 2131364818;
                    View lineView = ViewFinder.findChildView(2131364818, view);
                    // Success returns early, so the throw below is reached only when a lookup
                    // failed, and missingId then names that view.
                    if (lineView != null) {
                        binding = new ImageTextBinding((ConstraintLayout) view, toolView, backView, titleView, lineView, 2);
                        // Both the back view and the tool image report to onClick.
                        backView.setOnClickListener(this);
                        binding.imageView.setOnClickListener(this);
                        addView(binding.getRoot());
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public String getPageTitle() {
        // Reads the title back from the view, so it reflects whatever the layout or setPageTitle
        // last put there.
        return binding.titleText.getText().toString();
    }

    public String getSceneKey() {
        // Null until setSceneKey is called.
        return sceneKey;
    }

    public void setPageTitle(String title) {
        binding.titleText.setText(title);
    }

    public void setToolVisible(boolean isVisible) {
        if (isVisible)
            binding.imageView.setVisibility(View.VISIBLE);
        else binding.imageView.setVisibility(View.GONE);
    }

    public void setMainDir(String dir) {

    }

    /**
     * Installs a listener bound to activity, which enables tool taps and makes the closing branch
     * finish that activity.
     */
    public void setOnAiVideoToolBarClickListener(Activity activity) {
        setMainDir(context.getString(R.string.history_ai));
        listener = new ToolbarToolClickListener(activity) {
        };
    }

    public static class ToolbarToolClickListener {
        public final Activity activity;

        public ToolbarToolClickListener(Activity activity) {
            this.activity = activity;
        }
    }

    public String sceneKey;

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public void setBornType(int bornType) {
        this.bornType = bornType;
    }

    @Override
    public void onClick(View v) {
        // bornType is read at tap time, so a later setBornType changes the tab the next tap opens.
        if (v == binding.imageView && listener != null) {
                if (bornType == 1)
                    AiPersonalCenterActivity.start(HomeTab.AI_MIX_VIDEO.id);
                else AiPersonalCenterActivity.start(HomeTab.AI_History_VIDEO.id);
        } else if (v == binding.divider) {
            // Without a listener the context is cast to Activity, so the widget must then be
            // created with an Activity context.
            if (listener == null)
                ((Activity) context).finish();
            else listener.activity.finish();
        }
    }

    public void setOnToolBarToolClickListener(ToolbarToolClickListener listener) {
        this.listener = listener;
    }

}
