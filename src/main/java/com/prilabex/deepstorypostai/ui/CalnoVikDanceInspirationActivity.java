package com.prilabex.deepstorypostai.ui;

/**
 * The sing/dance inspiration page under the name PlayFailRunnable's kind 0 casts to. No file opens
 * a page of this name (the picture-sing inspiration page is AiInspirationPicSingActivity); it adds
 * only what that step reads: the played url.
 */
public class CalnoVikDanceInspirationActivity extends AiInspirationPicSingActivity {
    /** A class constant the play-failure step reads and does not use. */
    public static final int UNUSED_INT = 0;

    /** The video that was played. */
    public String url;
}
