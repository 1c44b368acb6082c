/*
 * Numeric codes for page events such as editing, deleting, exiting and refreshing.
 */
package sytevo;

public enum PageEventCode {
    DelItemsBack(0), DelAllBack(1), Edit(2), CancelEdit(3), ChooseAll(4), CancelChooseAll(5),
    //退出
    Exit(7),
    //刷新
    Refresh(8), onResume(9), onNewIntent(10), onKeyDown(11), DelBtnEnable(12), DelBtnNotEnable(13),
    ClickDelBtn(14), ShowEditBtn(15), NovelMaking(16), NovelSuccess(17), HideEditBtn(18),
    NovelVideoExit(19), NovelVideoNoExit(20), NovelVideoExitQuestion(21),
    /**
     * The ids are not contiguous: 6, 28 and 29 are unused.
     */
    OnlyMakingVideo(22), ChangeVideoHistoryTab(23), NovelMakeFail(24),MixNovelMaking(25),MixNovelSuccess(26),
    NovelMixVideoExitQuestion(27),MixNovelMakeFail(30);
    public int id;

    PageEventCode(int id) {
        this.id = id;
    }
}
