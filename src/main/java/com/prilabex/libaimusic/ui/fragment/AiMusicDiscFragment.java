/*
 * Shows the player's disc page: the song title, subtitle and cover, plus a spinning disc that
 * follows playback. createView inflates the layout and wraps the disc widget in a binding.
 * initListener takes the widget from that binding and starts, resumes or pauses the disc rotation
 * as the shared view model's playingState flips. initView fills the title, subtitle and cover
 * whenever currentMusicIdLiveData changes. The view model is looked up on the host activity, so
 * this page shares one instance with the other player fragments. Both observers read discWidget,
 * so initListener must set it before either one fires.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import app.base.BaseBindFragment;
import app.binding.ActivityAiNovelMainBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicDetailEntity;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaimusic.widgets.AiMusicDiscWidget;
import cover.DetailCoverCallback;
import cover.ListCoverCallback;
import views.ViewFinder;

public class AiMusicDiscFragment extends BaseBindFragment<BasePresenter> {
    /**
     * Null until initListener copies it out of the binding, and read by both LiveData observers.
     */
    public AiMusicDiscWidget discWidget;
    /**
     * Built in createView; initListener reads contentView from it, so createView must run first.
     */
    public ActivityAiNovelMainBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ai_music_play_disc, viewGroup, false);
        // The disc widget is the one required child; without it the method throws instead of
        // returning a view.
        AiMusicDiscWidget aiMusicDiscWidget = (AiMusicDiscWidget) ViewFinder.findView(R.id.ai_music_disc, inflate);
        if (aiMusicDiscWidget != null) {
            this.binding = new ActivityAiNovelMainBinding((ConstraintLayout) inflate, aiMusicDiscWidget, 2);
            return this.binding.getRoot();
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.ai_music_disc)));
    }

    @Override
    public final void initView() {
        // Scoped to fragmentActivity, so the same AiMusicPlayViewModel instance serves every
        // fragment of the player activity.
        AiMusicPlayViewModel aiMusicPlayViewModel = new ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory()).get(AiMusicPlayViewModel.class);
        // Observed with the fragment itself as lifecycle owner, not its view lifecycle, unlike the
        // words page.
        aiMusicPlayViewModel.currentMusicIdLiveData.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                // Unboxes directly, so a null id posted to the LiveData would throw here.
                int intValue = ((Integer) obj).intValue();
                AiMusicListEntity findMusicById = MusicProgressManage.findMusicById(intValue);
                if (findMusicById == null) {
                    // Not in the local list: fall back to the loaded detail
                    AiMusicDetailEntity aiMusicDetailEntity = aiMusicPlayViewModel.detailLiveData.getValue().result;
                    // This path needs detailLiveData to already hold a response whose result is
                    // set, or the read above throws.
                    AiMusicDiscWidget aiMusicDiscWidget = discWidget;
                    String str2 = aiMusicDetailEntity.title;
                    String showTags = aiMusicDetailEntity.getShowTags();
                    String str3 = aiMusicDetailEntity.coverFilePath;
                    String str4 = aiMusicDetailEntity.coverUrl;
                    aiMusicDiscWidget.binding.titleText.setText(str2);
                    aiMusicDiscWidget.binding.subtitleText.setText(showTags);
                    // With no local cover path, the cover URL is downloaded into the "ai_music"
                    // directory and DetailCoverCallback hands the file to the widget; otherwise
                    // the stored file is shown.
                    if (TextUtils.isEmpty(str3)) {
                        FileUtils.downloadFile(str4, FileUtils.getDirPath(aiMusicDiscWidget.context, "ai_music"), new DetailCoverCallback(aiMusicDiscWidget));
                    } else {
                        aiMusicDiscWidget.showCoverAsync(str3);
                    }
                    aiMusicDiscWidget.observeViewModel();
                    return;
                }
                // The id is in the local list, so the entity's own name, description and covers
                // are used instead of the detail.
                AiMusicDiscWidget aiMusicDiscWidget2 = discWidget;
                String str5 = findMusicById.localCoverUrl;
                String str6 = findMusicById.coverUrl;
                String str7 = findMusicById.musicName;
                String musicShowDesc = findMusicById.getMusicShowDesc();
                aiMusicDiscWidget2.binding.titleText.setText(str7);
                aiMusicDiscWidget2.binding.subtitleText.setText(musicShowDesc);
                // Same cover choice as the detail branch: download when localCoverUrl is empty,
                // but the result goes through ListCoverCallback.
                if (TextUtils.isEmpty(str5)) {
                    FileUtils.downloadFile(str6, FileUtils.getDirPath(aiMusicDiscWidget2.context, "ai_music"), new ListCoverCallback(aiMusicDiscWidget2));
                } else {
                    aiMusicDiscWidget2.showCoverAsync(str5);
                }
                aiMusicDiscWidget2.observeViewModel();
            }
        });
    }

    @Override
    public final void initListener() {
        // Sets the field that the observers in this method and in initView depend on.
        this.discWidget = (AiMusicDiscWidget) this.binding.contentView;
        new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(AiMusicPlayViewModel.class).playingState.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                // true means playing: build or resume the spin; false pauses it where it stands.
                if (((Boolean) obj).booleanValue()) {
                    AiMusicDiscWidget widget = discWidget;
                    AnimatorSet animatorSet = widget.animatorSet;
                    // The animator is built only once; later plays call resume, so the disc
                    // continues from its current angle instead of snapping back to zero.
                    if (animatorSet == null) {
                        // Endless disc rotation, one turn per 10 seconds
                        LottieFadeHelper helper = new LottieFadeHelper();
                        helper.setContext(widget.context);
                        helper.target = widget.cardDisc;
                        helper.repeatCount = -1;
                        helper.rotation(10000, 0.0f, 360.0f);
                        // A linear interpolator keeps the spin at constant speed with no easing at
                        // the start or end of each turn.
                        helper.interpolator = new LinearInterpolator();
                        // Stored on the widget so that later state changes pause and resume this
                        // same set rather than stacking new animators.
                        widget.animatorSet = helper.start(0);
                        return;
                    }
                    animatorSet.resume();
                    return;
                }
                AnimatorSet runningSet = discWidget.animatorSet;
                // If playback has never started there is no animator yet, and a pause does
                // nothing.
                if (runningSet != null) {
                    runningSet.pause();
                }
            }
        });
    }

    @Override
    public final void initData() {
    }
}
