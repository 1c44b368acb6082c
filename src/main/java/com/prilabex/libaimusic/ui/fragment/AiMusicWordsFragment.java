/*
 * Shows the song title, type line and lyrics on a scrollable page. createView checks for three
 * TextViews and builds the binding, and initListener copies those views into fields. initView
 * writes to those fields, so it needs initListener to have run first. It fills the page once from
 * the KEY_MUSIC_ID argument, then observes the activity's shared AiMusicPlayViewModel. A new
 * current id refills all three texts from the local list or the loaded detail. A value on
 * wordsLiveData is taken as a new song name and swapped into the title and the lyrics.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import app.base.BaseBindFragment;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicDetailEntity;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import views.ViewFinder;
import viewbinding.AiMusicPlayWordsBinding;

public class AiMusicWordsFragment extends BaseBindFragment<BasePresenter> {
    public static final int DEFAULT_MUSIC_ID = 0;
    public AiMusicPlayWordsBinding binding;
    /**
     * titleView, typeView and wordsView alias the binding's views; they are set in initListener
     * and stay null before it runs.
     */
    public TextView titleView;
    public TextView typeView;
    public TextView wordsView;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ai_music_play_words, viewGroup, false);
        // The layout root must itself be a NestedScrollView, since it is cast here and passed as
        // the binding's root.
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        // Each required view is checked in turn; the first one missing throws a
        // NullPointerException naming its resource.
        TextView textView = (TextView) ViewFinder.findView(R.id.tv_music_name, inflate);
        if (textView != null) {
            TextView textView2 = (TextView) ViewFinder.findView(R.id.tv_music_type, inflate);
            if (textView2 != null) {
                TextView textView3 = (TextView) ViewFinder.findView(R.id.tv_song_words, inflate);
                if (textView3 != null) {
                    this.binding = new AiMusicPlayWordsBinding(nestedScrollView, nestedScrollView, textView, textView2, textView3, 2);
                    return nestedScrollView;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tv_song_words)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tv_music_type)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tv_music_name)));
    }

    @Override
    public final void initView() {
        // With no arguments the page stays empty until the id observer fires; getInt returns 0
        // when the key is absent.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            AiMusicListEntity findMusicById = MusicProgressManage.findMusicById(arguments.getInt("KEY_MUSIC_ID"));
            if (findMusicById != null) {
                String str = findMusicById.musicName;
                String musicShowDesc = findMusicById.getMusicShowDesc();
                String str2 = findMusicById.musicWords;
                this.titleView.setText(str);
                this.typeView.setText(musicShowDesc);
                this.wordsView.setText(str2);
                // Null or empty lyrics are replaced by the fixed instrumental-music notice, so the
                // words area is never blank.
                if (TextUtils.isEmpty(str2)) {
                    this.wordsView.setText("纯音乐，请欣赏");
                }
            }
        }
        AiMusicPlayViewModel aiMusicPlayViewModel = new ViewModelProvider(this.fragmentActivity, new ReflectiveViewModelFactory()).get(AiMusicPlayViewModel.class);
        // Tied to the view lifecycle, so updates stop when the fragment's view is destroyed even
        // if the fragment lives on.
        aiMusicPlayViewModel.currentMusicIdLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                int intValue = ((Integer) obj).intValue();
                AiMusicListEntity findMusicById = MusicProgressManage.findMusicById(intValue);
                if (findMusicById == null) {
                    // Not in the local list: fall back to the loaded detail
                    ViewModelProvider viewModelProvider = new ViewModelProvider(AiMusicWordsFragment.this.fragmentActivity, new ReflectiveViewModelFactory());
                    // The provider uses the same activity store and class key, so this returns the
                    // same instance as aiMusicPlayViewModel above.
                    AiMusicPlayViewModel detailViewModel = viewModelProvider.get(AiMusicPlayViewModel.class);
                    // As on the disc page, this fallback needs the detail to be loaded already, or
                    // it throws.
                    AiMusicDetailEntity aiMusicDetailEntity = detailViewModel.detailLiveData.getValue().result;
                    String str = aiMusicDetailEntity.title;
                    String showTags = aiMusicDetailEntity.getShowTags();
                    // For the detail fallback, the prompt is shown in the lyrics area.
                    String str2 = aiMusicDetailEntity.prompt;
                    boolean isAbsoluteMusic = aiMusicDetailEntity.getIsAbsoluteMusic();
                    AiMusicWordsFragment.this.titleView.setText(str);
                    AiMusicWordsFragment.this.typeView.setText(showTags);
                    // Here the instrumental notice follows the detail's flag, not whether the text
                    // is empty.
                    if (isAbsoluteMusic) {
                        AiMusicWordsFragment.this.wordsView.setText("纯音乐，请欣赏");
                    } else {
                        AiMusicWordsFragment.this.wordsView.setText(str2);
                    }
                } else {
                    String str3 = findMusicById.musicName;
                    String musicShowDesc = findMusicById.getMusicShowDesc();
                    String str4 = findMusicById.musicWords;
                    AiMusicWordsFragment.this.titleView.setText(str3);
                    AiMusicWordsFragment.this.typeView.setText(musicShowDesc);
                    AiMusicWordsFragment.this.wordsView.setText(str4);
                    // Mirrors the initial fill from the arguments, so both paths show the same
                    // text for the same entity.
                    if (TextUtils.isEmpty(str4)) {
                        AiMusicWordsFragment.this.wordsView.setText("纯音乐，请欣赏");
                    }
                }
            }
        });
        aiMusicPlayViewModel.wordsLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                // Uses the binding's views, which are the same objects as the fields.
                TextView textView = binding.titleView;
                TextView textView7 = binding.wordsView;
                // Swap the old title for the new one when it is quoted in the words
                String charSequence = textView7.getText().toString();
                // String.replace swaps every occurrence of the old title, inside the brackets or
                // not. For example, words "《Rain》 soft rain" with title "Rain" and new name "Snow"
                // become "《Snow》 soft snow"?
                if (charSequence.contains("《") && charSequence.contains("》")) {
                    charSequence = charSequence.replace(textView.getText().toString(), (String) obj);
                }
                textView7.setText(charSequence);
                // The title is overwritten only after the lyrics, because the replacement above
                // needs the old title text.
                textView.setText((String) obj);
            }
        });
    }

    @Override
    public final void initListener() {
        // Needs the binding from createView, so this must run after the view is created.
        TextView textView = this.binding.titleView;
        this.titleView = textView;
        this.typeView = this.binding.typeView;
        this.wordsView = this.binding.wordsView;
    }

    @Override
    public final void initData() {
    }
}
