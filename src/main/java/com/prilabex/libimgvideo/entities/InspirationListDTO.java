package com.prilabex.libimgvideo.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One inspiration card of the image-to-video config: its words (the prompt), cover image or video,
 * the images it was made from (allImg, in slot order) and the mode it belongs to (videoType 1 single,
 * 2 double, 3 three images, 4 text). tabType 1 marks a prompt ("咒语") card, others an effect card.
 */
public class InspirationListDTO implements Serializable {
    public int id;
    public int videoType;
    public int tabType;
    public String inspirationWords;
    public String coverImg;
    public String coverVideo;
    public List<String> allImg;
    public int widthRatio;
    public int heightRatio;
}
