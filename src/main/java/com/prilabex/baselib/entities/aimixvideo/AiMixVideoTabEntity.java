package com.prilabex.baselib.entities.aimixvideo;

import java.util.List;

/**
 * A visual style tab of the mix video page and its sub-styles.
 */
public class AiMixVideoTabEntity {
    public String tag;
    public String tagNote;
    public List<SubTagListDTO> subTagList;

    public static class SubTagListDTO {
        public String tag;
        public String tagNote;
        public String iconUrl;
        public List<String> videoList;
    }
}
