/*
 * Test screen that builds its view binding by hand from child lookups, then runs a looping effect
 * progress animation, links two seek bars to a caption configuration view and plays a local audio
 * file on a button click. initData relies on the binding that createContentView sets. The
 * repeating progress task runs on uiHandler, and onDestroy clears it.
 */
package com.prilabex.deepstorypostai.ui.test;

import com.prilabex.baselib.utils.CommonUtils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.CropPageBinding;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxCaptionConfigView;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;
import com.prilabex.baselib.widgets.AiBoxSmearImageView;
import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;

import views.ViewFinder;

import java.io.File;
import java.io.IOException;

public class TestUiActivity extends BaseBindActivity<BasePresenter> implements AiBoxSmearImageView.SmearCallback {

    /**
     * Set only when every required child is found; stays null if createContentView throws.
     */
    public CropPageBinding binding;
    /**
     * Main-thread handler created in initData; onDestroy checks it for null in case initData never
     * ran.
     */
    public Handler uiHandler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent and not attached.
        View view = getLayoutInflater().inflate(2131558558, null, false);
        // Holds the id of the next required child; reported if that child is missing.
        int missingId = 2131361905;
        // Lookups are nested, so the first missing child ends the chain and its id is left in
        // missingId.
        AiBoxEffectProgressBar effectProgressBar = (AiBoxEffectProgressBar) ViewFinder.findById(2131361905, view);
        if (effectProgressBar != null) {
            missingId = 2131361911;
            AiBoxContentSeekBar bodySeekBar = (AiBoxContentSeekBar) ViewFinder.findById(2131361911, view);
            if (bodySeekBar != null) {
                missingId = 2131361924;
                AiBoxContentSeekBar footerSeekBar = (AiBoxContentSeekBar) ViewFinder.findById(2131361924, view);
                if (footerSeekBar != null) {
                    missingId = 2131361935;
                    AiBoxCaptionConfigView captionConfigView = (AiBoxCaptionConfigView) ViewFinder.findById(2131361935, view);
                    if (captionConfigView != null) {
                        missingId = 2131361939;
                        AiBoxVideoClipView videoClipView = (AiBoxVideoClipView) ViewFinder.findById(2131361939, view);
                        if (videoClipView != null) {
                            missingId = 2131362034;
                            Button button = (Button) ViewFinder.findById(2131362034, view);
                            if (button != null) {
                                binding = new CropPageBinding((ConstraintLayout) view, effectProgressBar, bodySeekBar,
                                        footerSeekBar, captionConfigView, videoClipView, button, 1);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's package:type/name form for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing here keeps the screen from running with a partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        uiHandler = new Handler(Looper.getMainLooper());
        // Reposts itself every 80 ms until it is removed in onDestroy.
        uiHandler.post(new Runnable() {
            // Step state lives in the runnable, so it is kept between posts.
            float progress = 0f;
            @Override
            public void run() {
                ((AiBoxEffectProgressBar) binding.header).updateProgress(progress);
                // Adding 0.1 per 80 ms tick reaches 100 after about 1000 ticks, roughly 80
                // seconds, then restarts at 0; float rounding can shift the exact count, which the
                // >= check allows for.
                progress+=0.1;
                if (progress>=100f){
                    progress=0f;
                }
                uiHandler.postDelayed(this,80);
            }
        });

        AiBoxCaptionConfigView captionView = (AiBoxCaptionConfigView) binding.frame;
        AiBoxContentSeekBar widthSeekBar = (AiBoxContentSeekBar) binding.body;
        AiBoxContentSeekBar heightSeekBar = (AiBoxContentSeekBar) binding.panel;
        // heightSeekBar sets the caption text size and widthSeekBar sets its location.
        heightSeekBar.setOnSeekBarProgressCallback(new CaptionTextSizeListener(captionView));
        widthSeekBar.setOnSeekBarProgressCallback(new CaptionLocationListener(captionView));
        ((Button) binding.spacer).setOnClickListener((v) -> {
            // Plays test_music.mp3 from the download_resources directory with a listener that
            // ignores playback events.
            AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(this);
            File file = new File(FileUtils.getDirPath(this,"download_resources"), "test_music.mp3");
            file.length();
            audioUtils.playAudioFromPath(file.getPath(),new AudioPlaybackListener());
            // The duration is divided by 1000 and truncated, so 185400 becomes 185 before
            // formatting.
            CommonUtils.formatSecondsToMinutes((int) ((long) (audioUtils.getAudioDuration()/1000f)));
            // A separate MediaPlayer opens and prepares the same file; an IOException is printed,
            // not rethrown.
            MediaPlayer retriever = new MediaPlayer();
            try {
                retriever.setDataSource(file.getPath());
                retriever.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after the try on both the success and the IOException path, freeing the player.
            retriever.release();
        });


    }

    @Override
    public void onClick(View v) {
        // All clicks are passed to the base class.
        super.onClick(v);
    }

    @Override
    public final void onMessage(String msg) {

    }

    @Override
    public final void onError(String msg) {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    protected void onDestroy() {
        if (uiHandler != null) {
            // Passing null removes every pending callback and message on this handler, which stops
            // the repeating progress task.
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Callbacks are cleared before super.onDestroy so none runs after the screen is torn down.
        super.onDestroy();
    }


}
