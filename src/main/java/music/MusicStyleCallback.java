package music;

import androidx.annotation.NonNull;

import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.libaimusic.pop.PopMusicStyle;

import java.io.IOException;

import app.activity.AppBootstrap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the music style choices (/papp/ai_audio/setting_info): handed to the popup on the main
 * thread (UiDispatchTask 6 parses it into popMusicStyle.styleInfo and refreshes the list). A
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
        AppBootstrap.getCurrentActivity().runOnUiThread(new UiDispatchTask(this, 6, body));
    }
}
