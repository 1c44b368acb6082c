package com.prilabex.baselib.entities.aimusic;

import java.util.List;

/**
 * One inspiration of the music input screen: a label, the lines it fills in (must 1 = the line is
 * needed) and the text used when none is picked.
 */
public class AiMusicInspirationEntity {
    public String labelName;
    public List<InspirationListDTO> inspirationList;
    public String defaultContent;

    public static class InspirationListDTO {
        public String labelContent;
        public int must;
    }
}
