package com.prilabex.libaiperson.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The preset figures and voices, from /papp/gethumanprefigure (parsed without an HttpResult
 * wrapper, so code and msg are its own).
 */
public class AiPreCharacterEntity {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public List<FigureListBean> figureList;
        public List<TimbreListBean> timbreList;

        /** 预制形象 */
        public static class FigureListBean implements Serializable {
            public int id;
            public String name;
            public String pic_url;
            public String sourceUrl;
        }

        /** 音色 */
        public static class TimbreListBean implements Serializable {
            public int id;
            public String name;
            public String audioUrl;
            /** 试听中 (local state, not sent by the server) */
            public transient boolean play;

            public boolean getPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
