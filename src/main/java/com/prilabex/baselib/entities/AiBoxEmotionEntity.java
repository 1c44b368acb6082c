package com.prilabex.baselib.entities;

/**
 * A voice emotion the user can pick for the dubbing.
 */
public class AiBoxEmotionEntity {
    public String emotion;
    public String title;
    public String icon;
}
