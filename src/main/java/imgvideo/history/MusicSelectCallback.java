package imgvideo.history;

import com.prilabex.libimgvideo.entities.VideoMusicBean;
import com.prilabex.libimgvideo.pop.PopImgToVideoMusicBg;
import com.prilabex.libimgvideo.ui.AiImgVideoPlayActivity;

/** The music chosen in the play page's music popup becomes a request for a video with that music. */
public final class MusicSelectCallback implements PopImgToVideoMusicBg.MusicSelectListener {
    public final AiImgVideoPlayActivity activity;

    public MusicSelectCallback(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMusicSelected(VideoMusicBean.ResultBean.MusicListBean music) {
        activity.viewModel.addBackgroundMusic(activity.videoId, music.getId());
    }
}
