/*
 * Shows like and dislike icons for one item and records the user's choice. updateState sets the
 * item id and one of three display states. A tap on the like icon sends like feedback and switches
 * to the like state, while a tap on the dislike icon opens a feedback window and does not change
 * the state. A tap that matches the current state is ignored, and updateState should run before
 * any tap so currentId names the item being rated.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.R;

import app.camera.CallbackAdapter;

import app.layoutbinding.ClipGroupBinding;

import app.anim.base.TabClickAdapter;

import app.callbacks.FragmentHelper;

import views.ViewFinder;

public class AiBoxLikeStateLandWidget extends FrameLayout implements View.OnClickListener {
    public ClipGroupBinding binding;
    public final BasePresenter presenter;
    public ImageView likeButton, dislikeButton;
    /**
     * State 0 shows both icons in their full variants, 1 shows only the like icon, and 2 shows
     * only the dislike icon.
     */
    public static final int DEFAULT_STATE = 0;
    private static final int LIKE_STATE = 1, DISLIKE_STATE = 2;
    public int state = DEFAULT_STATE;
    public String currentId;

    public AiBoxLikeStateLandWidget(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxLikeStateLandWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxLikeStateLandWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(2131558892, this, false);
        ImageView ivDislike = (ImageView) ViewFinder.findChildViewById(2131362779, root);
        if (ivDislike == null) {
            String resourceName = root.getResources().getResourceName(2131362779);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageView ivLike = (ImageView) ViewFinder.findChildViewById(2131362852, root);
        if (ivLike == null) {
            String resourceName = root.getResources().getResourceName(2131362852);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout layout = (LinearLayout) root;
        binding = new ClipGroupBinding(layout, ivDislike, ivLike, layout, 3);
        likeButton = ivLike;
        dislikeButton = ivDislike;
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        addView(binding.getRoot());

        presenter = new BasePresenter(new TabClickAdapter());
    }

    /**
     * Any value other than 1 or 2 gets the default display. The id is stored first, so later taps
     * report feedback for this item.
     */
    public void updateState(int state, String id) {
        this.currentId = id;
        this.state = state;
        if (state == DISLIKE_STATE) {
            likeButton.setVisibility(View.GONE);
            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setImageResource(R.mipmap.ic_dislike_white_24);
        } else if (state == LIKE_STATE) {
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setImageResource(R.mipmap.ic_like_white_24);
            dislikeButton.setVisibility(View.GONE);
        } else {
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setImageResource(R.mipmap.ic_like_full_white_24);
            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setImageResource(R.mipmap.ic_dislike_full_white_24);
        }
    }

    public void handleLikeChange(boolean isLiked) {
        if (isLiked) {
            // 喜欢事件
            BasePresenter.submitFeedback("", "1", "2", currentId);
            // After the feedback is sent, the like display comes from calling updateState again
            // with the same id.
            updateState(LIKE_STATE, currentId);

        } else {
            // Dislike only opens the feedback window with this widget passed to its callback; this
            // method leaves state unchanged.
            RemindDialogs.showFeedbackWindow(5, new CallbackAdapter(15, this));
        }
    }


    @Override
    public void onClick(View view) {
        // Tapping the icon of the active state does nothing, so a like is not sent twice in a row.
        if (view == likeButton) {
            if (state == LIKE_STATE) {
                return;
            }
            handleLikeChange(true);

        } else if (view == dislikeButton) {
            if (state == DISLIKE_STATE) {
                return;
            }
            handleLikeChange(false);
        }
    }
}
