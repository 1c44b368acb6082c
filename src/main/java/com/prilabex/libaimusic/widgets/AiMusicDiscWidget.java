/*
 * Shows a disc-style music card. The constructor inflates the disc layout, binds its five required
 * child views into a RecyclerBinding and adds the root to this FrameLayout; it throws if any of
 * those views is absent. showCoverAsync, called directly or through setCoverUrl, posts to the main
 * thread to load a circular cover into the disc image and fade the default disc image.
 * observeViewModel connects the activity-scoped AiMusicPlayViewModel so that each value of
 * wordsLiveData, passed through MusicProgressManage.buildFileName, becomes the title text.
 */
package com.prilabex.libaimusic.widgets;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import kotlin.jvm.internal.Intrinsics;
import app.layoutbinding.RecyclerBinding;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import views.ViewFinder;

public class AiMusicDiscWidget extends FrameLayout {
    public static final int INITIAL_FLAG = 0;
    public final Context context;
    /**
     * Bound to the main looper, so the cover load and the fade run on the UI thread whichever
     * thread calls showCoverAsync.
     */
    public Handler handler;
    public ImageView discCardImage, defaultDiscImage;
    public RecyclerBinding binding;
    public CardView cardDisc;
    public AnimatorSet animatorSet;

    public AiMusicDiscWidget(Context context) {
        this(context, null);
    }

    public AiMusicDiscWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicDiscWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = java.util.Objects.requireNonNull(context);
        handler = new Handler(Looper.getMainLooper());
        // Inflated without attaching, so the root joins this FrameLayout through addView only
        // after every required child has been found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_disc, this, false);
        // Bind the required child views; fail with the id of the first one that is missing.
        int missingId = R.id.card_disc;
        CardView cardView = (CardView) ViewFinder.find(missingId, view);
        if (cardView != null) {
            missingId = R.id.img_default_disc;
            ImageView defaultDisc = (ImageView) ViewFinder.find(missingId, view);
            if (defaultDisc != null) {
                missingId = R.id.img_disc_card;
                ImageView discCard = (ImageView) ViewFinder.find(missingId, view);
                if (discCard != null) {
                    missingId = R.id.tv_music_name;
                    TextView musicName = (TextView) ViewFinder.find(missingId, view);
                    if (musicName != null) {
                        missingId = R.id.tv_music_type;
                        TextView musicType = (TextView) ViewFinder.find(missingId, view);
                        if (musicType != null) {
                            // Built only after all five lookups succeed, so binding and the image
                            // fields are not left partly set when the constructor returns
                            // normally.
                            binding = new RecyclerBinding((ConstraintLayout) view, cardView, defaultDisc, discCard,
                                    musicName, musicType, 2);
                            cardDisc = cardView;
                            discCardImage = discCard;
                            defaultDiscImage = defaultDisc;
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that returned null. For example, if
        // img_disc_card is absent, the chain stops at that check and the message names that
        // resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The cover of a music inspiration detail: shown like any other cover. */
    public final void setCoverUrl(String coverUrl) {
        showCoverAsync(coverUrl);
    }

    /**
     * A null or empty path returns early, so no load is started and the default disc image is left
     * untouched. Otherwise the load and the fade are queued together in one post on the main
     * thread.
     */
    public final void showCoverAsync(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            return;
        }
        handler.post(() -> {
            ImageLoader.loadCircleImage(context, discCardImage, coverPath, true);
            LottieFadeHelper fade = new LottieFadeHelper();
            fade.setContext(context);
            // The fade targets defaultDiscImage, not the cover image, so only the placeholder disc
            // is animated; 200, 1.0 and 0 are passed to the helper as given.
            fade.target = defaultDiscImage;
            fade.fade(200, 1.0f, 0f);
            fade.start(0);
        });
    }

    /**
     * Precondition: the current activity must be a BaseBindActivity, or the cast throws
     * ClassCastException. The ViewModel is scoped to that activity, so widgets observing from the
     * same activity share one instance. The observer follows the activity's lifecycle, and each
     * call to this method adds one more observer.
     */
    public final void observeViewModel() {//获取AudioTitle
        BaseBindActivity activity = (BaseBindActivity) AppBootstrap.getCurrentActivity();
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new ReflectiveViewModelFactory());
        AiMusicPlayViewModel viewModel = viewModelProvider.get(AiMusicPlayViewModel.class);
        viewModel.wordsLiveData.observe(activity, fileName -> {
            // The title shows the result of buildFileName, not the raw LiveData value.
            String processedName = MusicProgressManage.buildFileName(-1, fileName);
            binding.titleText.setText(processedName);
        });
    }

}
