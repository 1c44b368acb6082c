/*
 * Shows a full-screen guide popup over a translucent black background that plays an intro video.
 * On view creation it reports a guide event, binds the close and make buttons, and shows a bundled
 * thumbnail. It then picks the video source: the copy under download_resources when
 * ThresholdChecker accepts that path, otherwise the remote asset URI. Either button dismisses the
 * popup, and only the make button then opens DallaVoMakeActivity.
 */
package com.prilabex.libaiperson.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;

import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.R;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen guide that plays an intro video and can lead into DallaVoMakeActivity.
 */
public class PopDallaVoGuide extends BasePopupWindow implements View.OnClickListener {
    public AiBoxVideoView videoView;
    public TextView makeButton;
    public ImageView closeButton;

    /**
     * The content is inflated here in the constructor, and BasePopupWindow hands that view to
     * onViewCreated, where the fields are bound.
     */
    public PopDallaVoGuide(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_black_90));
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed before the check, so both buttons close it, and only makeButton
        // goes on to start the make screen.
        dismiss();
        if (v == makeButton) {
            DallaVoMakeActivity.start();
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_person_guide);
    }

    @Override
    public final void onViewCreated(View contentView) {
        // The event is reported each time the content view is created.
        AppSetup.getInstance().report(1, AppSetup.AI_PERSON_GUIDE);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        videoView = contentView.findViewById(R.id.ai_video_view);
        makeButton = contentView.findViewById(R.id.tv_make);

        closeButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);

        videoView.loadThumbnail(com.prilabex.baselib.R.mipmap.ai_person_guide_v);

        String initialAssetUri = "https://media.example/assets/Avatars/avatar_banner.mp4";
        // The local name comes from the same asset URI, so the file checked on disk and the remote
        // fallback refer to one video.
        String dirName = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "download_resources");
        String mDownloadingUri = FileUtils.getFileName(initialAssetUri);
        File videoFile = new File(dirName, mDownloadingUri);
        // When the checker accepts the local path, the file plays from disk; otherwise the remote
        // URI goes to the same loader with the same flags.
        if (ThresholdChecker.isAboveThreshold(videoFile.getPath())) {
            videoView.loadVideo(videoFile.getPath(), true, true, true, null);
        } else {
            ThresholdChecker.getInstance();
            FileUtils.getFileName("https://media.example/assets/Avatars/avatar_banner.mp4");
            videoView.loadVideo(initialAssetUri, true, true, true, null);
        }
    }
}
