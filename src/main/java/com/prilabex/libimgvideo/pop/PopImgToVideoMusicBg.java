/*
 * Lets the user pick background music for a finished video. The constructor sends one POST for the
 * music list, and Gson parses the reply on the OkHttp callback thread. The UI thread then fills
 * MusicTypeAdapter and preselects the first track of the selected type. The confirm button
 * dismisses the popup and passes the adapter's selectedMusic to musicListener, and any other click
 * only dismisses. Every dismissal releases the audio player.
 */
package com.prilabex.libimgvideo.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.VideoMusicBean;

import app.aivideo.AudioPlayerManager;
import callbacks.CallbackBridge;
import imgvideo.adapters.MusicTypeAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import razerdp.basepopup.BasePopupWindow;

/**
 * Background music for a finished video: the music types and their tracks from
 * /papp/backgroundmusic. A tapped track is played (AdapterClickDispatcher); the confirm button hands
 * the selected track to musicListener.
 */
public class PopImgToVideoMusicBg extends BasePopupWindow implements View.OnClickListener {
    public final Activity activity;
    public final AiImgVideoHistoryEntity.ListDTO entry;
    public final MusicSelectListener musicListener;
    /**
     * Created once per popup and released in onDismiss, so playback never outlives the popup.
     */
    public final AudioPlayerManager audioPlayer;
    /**
     * Holds the state confirm relies on: selectedTypeIndex and selectedMusic stay null-free only
     * after showMusic has run or the user has tapped a track.
     */
    public MusicTypeAdapter musicAdapter;
    public RecyclerView musicList;
    public TextView confirmButton;
    public ImageView closeImage;

    public interface MusicSelectListener {
        void onMusicSelected(VideoMusicBean.ResultBean.MusicListBean music);
    }

    public PopImgToVideoMusicBg(Activity activity, AiImgVideoHistoryEntity.ListDTO entry, MusicSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.entry = entry;
        this.musicListener = listener;
        this.audioPlayer = new AudioPlayerManager(activity);
        setContentView(onCreateContentView());
        // The request starts only after setContentView, because showMusic writes into
        // musicAdapter, which onViewCreated creates.
        loadMusic();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_img_to_video_music_bg);
    }

    @Override
    public void onViewCreated(View contentView) {
        musicList = contentView.findViewById(R.id.rv_music_type);
        confirmButton = contentView.findViewById(R.id.tv_music_confirm);
        closeImage = contentView.findViewById(R.id.img_close);
        musicAdapter = new MusicTypeAdapter(getContext(), new CallbackBridge(this));
        musicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        musicList.setAdapter(musicAdapter);
        confirmButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public final void loadMusic() {
        // The form carries a fixed appCode plus the common parameter string built by
        // AttributionManager.
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", AttributionManager.encryptedCommonInfo())
                .build();
        // The call is asynchronous, and both callbacks run off the main thread, so every UI step
        // goes through activity.runOnUiThread.
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.img_to_video_background_list, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only shows a toast: the list stays empty and selectedMusic stays null,
                // so confirm then asks the user to choose music.
                activity.runOnUiThread(() -> Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                VideoMusicBean parsed;
                // Only JsonParseException is caught, and a malformed body becomes null, which
                // showMusic treats like an empty result. An IOException while reading the body
                // escapes through the method's throws clause.
                try {
                    parsed = new Gson().fromJson(response.body().string(), VideoMusicBean.class);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                // This effectively final copy exists only so the lambda below can capture it.
                final VideoMusicBean bean = parsed;
                activity.runOnUiThread(() -> showMusic(bean));
            }
        });
    }

    public final void showMusic(VideoMusicBean bean) {
        // Any of four cases stops here: no bean, a code other than 1, a null result or an empty
        // result. The toast shows the server's msg when there is one, otherwise the default text.
        // For example, code 0 with msg "x" shows "x", and a null bean shows the default.
        if (bean == null || bean.code != 1 || bean.result == null || bean.result.isEmpty()) {
            Toast.makeText(activity, bean == null || bean.msg == null ? "暂无背景音乐" : bean.msg, Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoMusicBean.ResultBean> types = bean.result;
        musicAdapter.selectMusic(0, types);
        // Reading selectedTypeIndex after selectMusic preselects the first track of whichever type
        // is now selected, so confirm works without a tap.
        musicAdapter.selectedMusic = types.get(musicAdapter.selectedTypeIndex).getMusicList().get(0);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        audioPlayer.release();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            VideoMusicBean.ResultBean.MusicListBean music = musicAdapter.selectedMusic;
            if (music == null) {
                Toast.makeText(activity, "请选择背景音乐", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissing first releases the player before the listener receives the track.
            dismiss();
            if (musicListener != null) {
                musicListener.onMusicSelected(music);
            }
            return;
        }
        // Any other clicked view, in practice the close image, just dismisses.
        dismiss();
    }
}
