/*
 * Holds the background music choices as parsed from a response, with code, msg and result.
 * selectState and playing are not part of the data; the screen uses them as its own per-track
 * marks.
 */
package com.prilabex.libimgvideo.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Background music choices of an image-to-video result: the music types, each with its tracks.
 * selectState and playing are the screen's own marks on a track.
 */
public class VideoMusicBean implements Serializable {
    public int code;
    public String msg;
    /**
     * Each entry is one music type with its own track list; the field is null when the response
     * has none.
     */
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String typeName;
        public List<MusicListBean> musicList;

        public String getTypeName() {
            return typeName;
        }

        public List<MusicListBean> getMusicList() {
            return musicList;
        }

        public static class MusicListBean implements Serializable {
            public Integer id;
            public String name;
            public String url;
            public boolean selectState;
            /**
             * Starts as FALSE, so getPlaying returns a non-null value unless null is set
             * explicitly.
             */
            public Boolean playing = Boolean.FALSE;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            /**
             * A getter for the selection mark, which the screen changes through setSelectState.
             */
            public boolean getSelectState() {
                return selectState;
            }

            public void setSelectState(boolean selectState) {
                this.selectState = selectState;
            }

            public Boolean getPlaying() {
                return playing;
            }

            public void setPlaying(Boolean playing) {
                this.playing = playing;
            }
        }
    }
}
