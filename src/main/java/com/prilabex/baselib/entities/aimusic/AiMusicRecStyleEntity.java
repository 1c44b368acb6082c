package com.prilabex.baselib.entities.aimusic;

/**
 * Genre and emotion the server recommends for a text (/papp/ai_audio/rec_genre_emotion).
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
