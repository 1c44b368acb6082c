package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * A music inspiration and the lines it fills the lyric box with.
 */
public class AiMusicInspirationEntity {
    public int id;
    public String title;
    public List<InspirationListDTO> inspirationList;

    public static class InspirationListDTO {
        public String labelContent;
    }
}
