/*
 * Holds a video script's configuration as public strings, including word count and URL.
 */
package com.prilabex.baselib.entities;

public class VideoConfigEntity {

    public String contentWordCount;
    public String mainKeyword;
    public String mainPersonName;
    public String scriptTheme;
    public String scriptTitle;
    public String videoTitle;
    public String videoUrl;
}
