package com.prilabex.libimgvideo.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The "result" of /papp/imgtovideoconfigV2: the points a make costs (plain, guru and HD), the
 * same-idea reference videos grouped by label, the inspiration lists of each mode and the text
 * presets of text-to-video. selectPosition is the label tab last chosen on the page; it travels
 * with the config to the same-idea screen.
 */
public class ImgToVideoConfigResultEntity implements Serializable {
    public int usePoints;
    public int guruUsePoints;
    public int hdUsePoints;
    public int selectPosition;
    public List<IdeaEntity> referenceVideos;
    public List<InspirationListDTO> txtReferenceVideos;
    public List<TwoImage> twoImage;
    public List<InspirationListDTO> threePictures;
    public List<Person> person;
    public List<Scenery> scenery;
    public List<Text> text;

    /** One label ("文字灵感", ...) and its inspirations. */
    public static class IdeaEntity implements Serializable {
        public String labelName;
        public List<InspirationListDTO> inspirationList;
    }

    /** A person preset: k is shown, v becomes the prompt. */
    public static class Person implements Serializable {
        public String k;
        public String v;
    }

    /** A scenery preset: name is shown, v becomes the prompt. */
    public static class Scenery implements Serializable {
        public String name;
        public String v;
    }

    /** A two-image prompt preset: k is shown, v becomes the prompt. */
    public static class TwoImage implements Serializable {
        public String k;
        public String v;
    }

    /** A text-to-video preset: name is shown, content becomes the prompt. */
    public static class Text implements Serializable {
        public String name;
        public String content;
    }
}
