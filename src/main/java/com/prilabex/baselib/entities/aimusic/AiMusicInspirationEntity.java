package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * A music inspiration and the lines it fills the lyric box with.
 */
public class AiMusicInspirationEntity {
    public int id;
    public String title;
    /** The label the inspiration list shows (the built-in list names it so). */
    public String labelName;
    public List<InspirationListDTO> inspirationList;

    public static class InspirationListDTO {
        public String labelContent;
    }
}
