/*
 * The bundled video plays in a loop that pauses while the fragment is hidden. A tap on the next
 * view asks the guide host, through UserManage.payCallback, for the index after this fragment's
 * class in the host's guideList.
 */
package intro;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.guide.SecondPowerPointGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondVideoRenditionGuideActivity;

import java.util.List;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import views.ViewFinder;

/**
 * A guide step that shows a made sample: a printed line over the bundled demo video, which loops,
 * and a next entry that moves the host guide to the step after this one.
 */
public class GuideSampleFragment extends BaseBindFragment<BasePresenter> {
    public AiBoxPrinterEditText printText;
    public VideoView videoView;
    public TextView nextText;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_guide_play_video, container, false);
        // These views are bound here, so initView and initListener can only run after createView.
        printText = ViewFinder.findChildViewById(2131361822, view);
        videoView = ViewFinder.findChildViewById(2131364708, view);
        nextText = ViewFinder.findChildViewById(2131364096, view);
        return view;
    }

    @Override
    public void initView() {
        // The fragment is its own click listener; onClick tells which view was tapped.
        nextText.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        printText.startPrint();
        // Looping is set once the player is prepared, because the MediaPlayer is only handed over
        // then.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // Builds an android.resource URI from the package name and the raw resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + fragmentActivity.getPackageName() + "/raw/" + R.raw.ai_v2v));
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        IndexCallback callback = UserManage.payCallback;
        // With no callback set, the tap does nothing.
        if (v == nextText && callback != null) {
            // The host must be one of the two guide activities; any other host fails the cast.
            List<?> steps = fragmentActivity instanceof SecondPowerPointGuideActivity
                    ? ((SecondPowerPointGuideActivity) fragmentActivity).guideList
                    : ((SecondVideoRenditionGuideActivity) fragmentActivity).guideList;
            // For a guideList of [A, GuideSampleFragment, C], indexOf gives 1 and the callback
            // gets 2, the C step; if the class is absent, -1 + 1 sends 0, the first step.
            callback.onIndex(steps.indexOf(GuideSampleFragment.class) + 1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses the video so a hidden page doesn't keep playing; showing it again resumes
        // it.
        if (hidden) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }
}
