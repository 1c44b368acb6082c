package music;

import androidx.annotation.NonNull;

import com.prilabex.baselib.entities.aimusic.AiMusicStyleInfoEntity;
import com.prilabex.libaimusic.pop.PopMusicStyle;

import java.io.IOException;

import app.activity.AppBootstrap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the music style choices (/papp/ai_audio/setting_info): handed to the popup on the main
 * thread (apply parses it into popMusicStyle.styleInfo and refreshes the list). A
 * failure keeps the choices the popup has.
 */
public final class MusicStyleCallback implements Callback {
    public final PopMusicStyle popMusicStyle;

    public MusicStyleCallback(PopMusicStyle popMusicStyle) {
        this.popMusicStyle = popMusicStyle;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body = response.body().string();
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> apply(body));
    }

    /** Code 1: the choices replace the popup's and its list is redrawn; otherwise nothing changes. */
    public final void apply(String body) {
        try {
            AiMusicStyleInfoEntity info = new com.google.gson.Gson().fromJson(body, AiMusicStyleInfoEntity.class);
            if (info != null && info.getCode() != null && info.getCode() == 1) {
                popMusicStyle.styleInfo = info;
                popMusicStyle.refreshStyleList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
