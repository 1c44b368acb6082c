/*
 * Feature tabs, each with an id, a display name and flags that choose the page lists it joins.
 * Four constructors give different defaults, and each one sets isShowMain to false. The static
 * block builds every list once at class initialisation. It walks values() in declaration order, so
 * each list keeps that order. findNameById and isDrawingTab look tabs up by their numeric id.
 */
package sytevo;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.List;

public enum HomeTab {
    AI_VIDEO(3, "一键成片", true,false),
    AI_History_VIDEO(24, "动漫视频", false, true),
    AI_MIX_VIDEO(20, "混剪视频", true, true),
    AI_IMG_VIDEO(9, "视频生成", true,true),
    AI_INSPIRATION(21, "灵感", R.mipmap.home_tab_inspiration, R.mipmap.home_tab_inspiration_n),
    AI_DRAWING(4, "AI绘图", true, true),
    AI_EXPLORE,
    AI_MUSIC(6,"一键成曲", true, true),

    AI_PIC_DANCE(14, "照片跳舞", true, true),

    AI_PERSON(15, "口播视频", true, true),

    AI_PIC_MOSAIC(17, "局部重绘", true, true),
    AI_PIC_ENHANCE(18, "图像增强", true, true),
    FUNC_TEST_ANIM(1000, "动画视频", true, true),


    AI_PIC_SING(16, "照片唱歌", true, true),

    AI_CHAT(2, "聊一聊", R.mipmap.home_tab_s, R.mipmap.home_tab2_n),

    AI_TOOL(1, "AI工具", R.mipmap.home_tab3_s, R.mipmap.home_tab3_n),
    AI_ASSISTANT(R.mipmap.home_tab_s, R.mipmap.home_tab2_n),
    AI_PPT_FILE(10, "一键PPT", true, true),
    AI_BLESSING(19, "新春祝福", true, true),
    AI_TRAILER(22, "AI宣传片", true, true),
    AI_Novel_Tweet(23, "小说推文", false,false),
    ;
    ;

    /**
     * Filled only by the static block below. The content of explorePageTabList depends on
     * UserManage.isMytiaoshiChannel() at the moment the class is initialised.
     */
    public static List<HomeTab> mainPageTabList = new ArrayList<>();
    public static List<HomeTab> allPageTabList = new ArrayList<>();
    public static List<HomeTab> explorePageTabList = new ArrayList<>();
    public static List<HomeTab> hsitoryPageTabList = new ArrayList<>();
    public static List<HomeTab> trailerWorksPageTabList = new ArrayList<>();

    static {
        // The trailer list is chosen by hand in this order, independent of the flags.
        trailerWorksPageTabList.add(HomeTab.AI_IMG_VIDEO);
        trailerWorksPageTabList.add(HomeTab.AI_DRAWING);
        trailerWorksPageTabList.add(HomeTab.AI_PERSON);
        trailerWorksPageTabList.add(HomeTab.AI_PIC_DANCE);
        trailerWorksPageTabList.add(HomeTab.AI_PIC_SING);
        for (HomeTab homeTab : HomeTab.values()) {
            if (homeTab.isShowMain) {
                mainPageTabList.add(homeTab);
            }
            if (homeTab.isExplore) {
                // FUNC_TEST_ANIM joins the explore list only when isMytiaoshiChannel() returns
                // true. The check runs once, at class initialisation.
                if (!(homeTab==HomeTab.FUNC_TEST_ANIM&& !UserManage.isMytiaoshiChannel())){
                    explorePageTabList.add(homeTab);
                }
            }
            if (homeTab.isHistory) {
                hsitoryPageTabList.add(homeTab);
            }
            allPageTabList.add(homeTab);
        }
    }

    public final int id;
    public final String name;
    public int selectedDrawable;
    public int noSelectedDrawable;
    public boolean isShowMain;
    public boolean isExplore;
    public boolean isHistory;
    public String videoUrl;
    public int frameUrl;

    /**
     * Used by 16 of the 21 constants. Both drawables stay 0.
     */
    HomeTab(int id, String name, boolean isExplore,boolean isHistory) {
        this.id = id;
        this.name = name;
        this.isShowMain = false;
        this.isExplore = isExplore;
        this.isHistory = isHistory;
    }

    /**
     * Used by AI_INSPIRATION, AI_CHAT and AI_TOOL. Both flags end up false, so these tabs are in
     * neither the explore list nor the history list.
     */
    HomeTab(int id, String name, int selectedDrawable, int noSelectedDrawable) {
        this.id = id;
        this.name = name;
        this.selectedDrawable = selectedDrawable;
        this.noSelectedDrawable = noSelectedDrawable;
        this.isShowMain = false;
        this.isExplore = false;
    }

    /**
     * Used only by AI_ASSISTANT, with a fixed id of 8 and a fixed name. It is listed for explore.
     */
    HomeTab(int selectedDrawable, int noSelectedDrawable) {
        this.id = 8;
        this.name = "Deepseek-R1-满血版";
        this.selectedDrawable = selectedDrawable;
        this.noSelectedDrawable = noSelectedDrawable;
        this.isShowMain = false;
        this.isExplore = true;
    }

    /**
     * Used only by AI_EXPLORE, with id 7 and every list flag false.
     */
    HomeTab() {
        this.id = 7;
        this.name = "探索全部";
        this.isShowMain = false;
        this.isExplore = false;
    }

    /**
     * Searches allPageTabList in order. Ids are unique among the constants, so at most one tab
     * matches. An unknown id such as 99 returns AI_TOOL's name instead of null, while 14 returns
     * AI_PIC_DANCE's name.
     */
    public static String findNameById(int id) {
        for (HomeTab homeTab : allPageTabList) {
            if (homeTab.id == id) {
                return homeTab.name;
            }
        }
        return HomeTab.AI_TOOL.name;
    }

    /**
     * True for AI_DRAWING's id 4 or for any of five ids taken from UserManage. If one of those
     * equals another tab's id, that tab counts as a drawing tab too.
     */
    public static boolean isDrawingTab(int checkedId){
        return checkedId == HomeTab.AI_DRAWING.id ||
                (checkedId == UserManage.funcIdChannelSpecific ) ||
                (checkedId == UserManage.funcIdOther ) ||
                (checkedId == UserManage.funcIdDrawingA ) ||
                (checkedId == UserManage.funcIdDrawingC ) ||
                (checkedId == UserManage.funcIdDrawingB);
    }
}
