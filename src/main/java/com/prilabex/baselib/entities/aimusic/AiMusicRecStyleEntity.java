package com.prilabex.baselib.entities.aimusic;

/**
 * The music style the server recommends for a lyric.
 */
public class AiMusicRecStyleEntity {
    public String musicGenre;
    public String musicEmotions;

    public String getMusicGenre() {
        return musicGenre;
    }

    public String getMusicEmotions() {
        return musicEmotions;
    }
}
