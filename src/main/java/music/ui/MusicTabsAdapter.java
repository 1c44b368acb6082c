package music.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilabex.libaimusic.ui.fragment.AiMusicDiscFragment;
import com.prilabex.libaimusic.ui.fragment.AiMusicWordsFragment;

/**
 * The two pages of the music player: the spinning disc and the words of the track first shown
 * (KEY_MUSIC_ID); both follow the track the player moves to.
 */
public final class MusicTabsAdapter extends FragmentStateAdapter {
    public final int musicId;

    public MusicTabsAdapter(FragmentActivity activity, int musicId) {
        super(activity);
        this.musicId = musicId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = position == 0 ? new AiMusicDiscFragment() : new AiMusicWordsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MUSIC_ID", musicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
