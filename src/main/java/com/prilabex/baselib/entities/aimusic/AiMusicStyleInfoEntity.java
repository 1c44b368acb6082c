package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * The music style choices (genres, emotions, instruments, rhythms) the style picker lists.
 */
public class AiMusicStyleInfoEntity {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public List<String> musicGenre;
        public List<String> musicEmotions;
        public List<String> instrument;
        public List<String> rhythm;
    }
}
