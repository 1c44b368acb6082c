/*
 * Home-page feature entries, each with an id, a display name, a cover image resource and an isRv
 * flag. Only AiStory has isRv set to false.
 */
package sytevo;

import com.prilabex.baselib.R;

public enum HomeFeatureType {
    //定义功能区
    AiStory(false, "AI故事推文", 1, R.mipmap.gstw),
    AiMusic(true, "一键成曲", 2, R.mipmap.ai_middle_music),NumberPerson(true, "数字人", 3,R.mipmap.ai_main_person),
    AiChat(true, "Deep助手", 4, R.mipmap.ai_main_toutiao_chat),    All(true, "全部功能", 5, R.mipmap.ai_middle_all);
    public int id;
    public String name;
    public boolean isRv;//是否是特殊的recycleView
    public int cover;

    /**
     * The constructor takes isRv first and id third.
     */
    HomeFeatureType(boolean isRv, String featureName, int id, int cover) {
        this.id = id;
        name = featureName;
        this.isRv = isRv;
        this.cover = cover;
    }
}
