/*
 * Actions offered when making an AI video, each with its display label.
 */
package sytevo;

public enum VideoMakeAction {
    //AI视频的创作动作
    MakeVideo("用我的剧本一键成片"), Continue("继续"), LingGan("用此灵感生成AI剧本");
    public String name;

    VideoMakeAction(String s) {
        name = s;
    }
}
