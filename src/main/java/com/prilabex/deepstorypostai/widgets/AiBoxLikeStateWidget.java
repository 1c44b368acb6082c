/*
 * Shows like and dislike icons and passes taps on to a listener as a boolean, true for like and
 * false for dislike. The widget never changes its own icons. state only decides whether a tap is
 * ignored: 1 blocks like and 2 blocks dislike.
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

import com.prilabex.deepstorypostai.adapters.LikeChangeListener;

import app.layoutbinding.PicChatVoiceBinding;

import app.callbacks.FragmentHelper;

import views.ViewFinder;

public class AiBoxLikeStateWidget extends FrameLayout implements View.OnClickListener {
    public PicChatVoiceBinding binding;
    public OnLikeStateChangeListener listener;
    /**
     * Not assigned in this class, so at its default of 0 both taps pass through.
     */
    public int state;
    public ImageView likeButton, dislikeButton;

    public AiBoxLikeStateWidget(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxLikeStateWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Declares no methods. onClick casts the registered listener to LikeChangeListener, so the
     * object given to the setter must implement that type too.
     */
    public interface OnLikeStateChangeListener {
    }

    public AiBoxLikeStateWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(2131558893, this, false);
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
        binding = new PicChatVoiceBinding(layout, ivDislike, ivLike, layout);
        likeButton = ivLike;
        dislikeButton = ivDislike;
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        addView(binding.getRoot());
    }

    public void setOnLikeStateChangeListener(OnLikeStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == likeButton) {
            if (state == 1) {
                return;
            }
            // With no listener set, the tap is dropped.
            if (listener != null) {
                ((LikeChangeListener) listener).onLikeStateChanged(true);
            }

        } else if (view == dislikeButton) {
            if (state == 2) {
                return;
            }
            if (listener!= null){
                ((LikeChangeListener) listener).onLikeStateChanged(false);
            }
        }
    }
}
