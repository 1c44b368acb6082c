package com.prilabex.baselib.entities;

import android.text.TextUtils;

/**
 * One AI music track kept in the local table AI_MUSIC_LIST_ENTITY (see DaoMaster). music_id is the
 * server id; id is the row key. status follows the server's task status: 0 queued, 50 being made,
 * 100 done, above 100 failed.
 */
public class AiMusicListEntity {
    public static final int STATUS_INLINE = 0;
    public static final int STATUS_BORN = 50;
    public static final int STATUS_SUCCESS = 100;

    public Long id;
    public String taskId;
    public int music_id;
    /** 1 song with words, 2 instrumental (absoluteMusic). */
    public int musicType;
    public String audioUrl;
    public String audioSize;
    public String coverUrl;
    public String localAudioUrl;
    public String localCoverUrl;
    public String musicName;
    public String musicInspiration;
    /** The tags the server gives the track, comma separated. */
    public String musicDesc;
    public String musicWords;
    public boolean audioIsLoad;
    public boolean coverIsLoad;
    public int status;
    /** 0 none, 1 liked, 2 disliked. */
    public int musicLikeState;
    public int songWordsLikeState;
    public int musicSecDuration;
    public String musicSelectTypeName;
    public String musicSelectSex;
    public String musicSelectEmotionName;
    public String musicSelectInstrumentsName;
    public String musicSelectRhythmName;

    public AiMusicListEntity() {
    }

    public void setBorn() {
        status = STATUS_BORN;
    }

    public boolean getIsSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean getIsFailed() {
        return status > STATUS_SUCCESS;
    }

    /** The tags as shown under the title: "流行,欢快" becomes "流行 · 欢快". */
    public String getMusicShowDesc() {
        if (TextUtils.isEmpty(musicDesc)) {
            return "";
        }
        return musicDesc.replace("，", ",").replaceAll("\\s*,\\s*", " · ").trim();
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicDesc() {
        return musicDesc;
    }

    public String getMusicWords() {
        return musicWords;
    }

    public int getSongWordsLikeState() {
        return songWordsLikeState;
    }

    public String getMusicSelectTypeName() {
        return musicSelectTypeName;
    }

    public String getMusicSelectSex() {
        return musicSelectSex;
    }

    public String getMusicSelectEmotionName() {
        return musicSelectEmotionName;
    }

    public String getMusicSelectInstrumentsName() {
        return musicSelectInstrumentsName;
    }

    public String getMusicSelectRhythmName() {
        return musicSelectRhythmName;
    }
}
