/*
 * Gives integer identifiers to layout resources as compile-time constants for inflating view
 * hierarchies; because the values are copied into callers when they compile, an edit here needs
 * those callers recompiled.
 */
package com.prilabex.libainovel;

public final class R$layout {
    public static final int activity_ai_novel_main = 2131558457;

    public static final int activity_novel_detail = 2131558524;

    public static final int activity_tweet = 2131558560;

    public static final int fragment_ai_novel_main = 2131558670;

    public static final int fragment_novel_all_channel = 2131558712;

    public static final int fragment_novel_introduction = 2131558713;

    public static final int fragment_novel_nan_channel = 2131558715;

    public static final int fragment_novel_nv_channel = 2131558716;

    public static final int fragment_novel_tweet_history = 2131558717;

    public static final int fragment_novel_tweet_mix_video_history = 2131558718;

    public static final int fragment_tweet_all_channel = 2131558728;

    public static final int fragment_tweet_nan_channel = 2131558729;

    public static final int fragment_tweet_nv_channel = 2131558730;

    public static final int item_novel_tweet_history = 2131558805;

    /**
     * Inflated once per channel tab by the tab configurator, with the channel tab layout as parent
     * but not attached to it, so the tab can then take the view as its custom view.
     */
    public static final int layout_ai_novel_channel_tab_item = 2131558919;

    public static final int layout_ai_novel_detail_tab_item = 2131558920;

    public static final int layout_item_novel_demo = 2131558946;

    public static final int layout_item_tweet_novel_demo = 2131558947;

    public static final int item_novel_tweet_success_history = 2131558806;

    private R$layout() {
    }
}
