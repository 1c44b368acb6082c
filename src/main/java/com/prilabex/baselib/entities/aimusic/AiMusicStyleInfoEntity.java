package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * The style choices of the music lyrics screen (/papp/ai_audio/setting_info): genres, emotions,
 * instruments and rhythms.
 */
public class AiMusicStyleInfoEntity {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public static class ResultBean {
        public List<String> genre;
        public List<String> emotion;
        public List<String> instrument;
        public List<String> rhythm;
    }
}
