/*
 * Holds the views of the AI trailer history page, which arrive ready-made through the constructor,
 * and exposes the root through ViewBinding.getRoot. No lookups happen here. Whoever builds this
 * binding must pass each view in the declared order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.layoutbinding.EmptyStateBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;

/** Views of fragment_ai_trailer_history (the AI trailer history: the trailer being made on top, the made ones below). */
public final class TrailerHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiBoxTrailerConvertProgressBar progressView;
    public final ConstraintLayout panel;
    public final CardView cardLayout;
    public final ImageView coverImage;
    public final ImageView icon2;
    public final ImageView icon3;
    /**
     * This is a nested binding rather than a view, so the views inside it are reached through its
     * own fields.
     */
    public final EmptyStateBinding emptyState;
    public final LinearLayout linear;
    public final LottieAnimationView loadingView;
    /**
     * This is a ConstraintLayout Group, so setting its visibility changes every view it references
     * at once. It draws nothing itself.
     */
    public final Group emptyGroup;
    public final TextView titleText;
    public final ScrollView scrollView;
    public final RecyclerView list;
    public final TextView label2;
    public final TextView timeText;
    public final TextView label4;
    public final View footer;

    /**
     * The constructor takes eighteen arguments, and many share the ImageView or TextView type. A
     * swapped pair of the same type compiles and silently binds the wrong views. Each argument is
     * stored as given, with no null check.
     */
    public TrailerHistoryBinding(ConstraintLayout rootView, AiBoxTrailerConvertProgressBar progressView, ConstraintLayout panel, CardView cardLayout, ImageView coverImage, ImageView icon2, ImageView icon3, EmptyStateBinding emptyState, LinearLayout linear, LottieAnimationView loadingView, Group emptyGroup, TextView titleText, ScrollView scrollView, RecyclerView list, TextView label2, TextView timeText, TextView label4, View footer) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.panel = panel;
        this.cardLayout = cardLayout;
        this.coverImage = coverImage;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.emptyState = emptyState;
        this.linear = linear;
        this.loadingView = loadingView;
        this.emptyGroup = emptyGroup;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.list = list;
        this.label2 = label2;
        this.timeText = timeText;
        this.label4 = label4;
        this.footer = footer;
    }

    /**
     * Returns the root passed in, which is the view a host attaches.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
