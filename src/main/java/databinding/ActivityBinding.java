/*
 * Groups the lyrics screen's views as public final fields filled once by the constructor. The
 * caller finds every view and passes it in, and nothing here inflates, searches or checks. Two
 * extra fields give the scroll view and the printer editor second names. getRoot returns the
 * ConstraintLayout root even though the class implements no interface, so code that needs a
 * ViewBinding cannot take it.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * View binding of activity_ai_music_script_answer (the lyrics screen). scrollView and printView are
 * the lyrics scroll view and the printing editor under the names the UI tasks use.
 */
public final class ActivityBinding {
    public final ConstraintLayout root;
    public final AiBoxPointsView aiBoxPoints;
    public final ImageView btnGood;
    public final ImageView btnReport;
    public final ImageView btnRubbish;
    /**
     * Despite the cl prefix shared with the ConstraintLayout fields, clBottomSetBar is a
     * LinearLayoutCompat, as is llChoseSex; the other ll and linear fields are plain
     * LinearLayouts.
     */
    public final LinearLayoutCompat clBottomSetBar;
    public final ConstraintLayout clInstrumentsLayout;
    public final ConstraintLayout clMusicGenderLayout;
    public final ConstraintLayout clMusicTypeLayout;
    public final ConstraintLayout containerBornMusic;
    public final ConstraintLayout controlShowParam;
    /**
     * A plain EditText, unlike etScriptContent below, so the two are not interchangeable at the
     * constructor.
     */
    public final EditText etInputMusicName;
    /**
     * The same object as printView, so text, listeners or visibility set through either name reach
     * the one editor.
     */
    public final AiBoxPrinterEditText etScriptContent;
    public final ImageView icShowHint;
    public final ImageView imgLoading;
    public final ImageView imgReturnBack;
    public final ImageView imgRocketUpdate;
    public final ImageView imgScrollToBottom;
    public final ImageView imgStopBorn;
    public final LinearLayout linearRhythm;
    public final LinearLayout linearStopBorn;
    public final LinearLayoutCompat llChoseSex;
    public final LinearLayout llInstrumentsType;
    public final LinearLayout llMusicEmotion;
    public final LinearLayout llMusicRhythm;
    public final LinearLayout llMusicType;
    public final RelativeLayout rlLoadMusicStyle;
    public final RelativeLayout rlMusicNameLayout;
    public final RelativeLayout rlMusicSongTip;
    /**
     * The same object as scrollView; a scroll position changed through either name is seen through
     * both.
     */
    public final NestedScrollView svContent;
    public final TextView tvBornNum;
    public final TextView tvInstrumentsType;
    public final TextView tvMusicEmotion;
    public final TextView tvMusicEmotionTitle;
    public final TextView tvMusicGenderTitle;
    public final TextView tvMusicInstrumentsTitle;
    public final TextView tvMusicNameSize;
    public final TextView tvMusicRhythm;
    public final TextView tvMusicSexMan;
    public final TextView tvMusicSexRandom;
    public final TextView tvMusicSexWoman;
    public final TextView tvMusicType;
    public final TextView tvMusicTypeTitle;
    public final TextView tvShowHint;
    public final TextView tvStopBorn;
    public final View viewBottomVague;
    public final View viewTipsNoChangeBar;
    public final NestedScrollView scrollView;
    /**
     * The alias for etScriptContent. Like scrollView, it has no constructor parameter of its own.
     */
    public final AiBoxPrinterEditText printView;

    /**
     * Takes forty-seven views in field order, leaving out only the two aliases, and stores each
     * one unchanged without null checks. Long runs share a type, such as the fifteen TextViews
     * from tvBornNum to tvStopBorn. A swapped pair therefore compiles and silently binds the wrong
     * view, so match the call site to this list one by one.
     */
    public ActivityBinding(ConstraintLayout root,
            AiBoxPointsView aiBoxPoints,
            ImageView btnGood,
            ImageView btnReport,
            ImageView btnRubbish,
            LinearLayoutCompat clBottomSetBar,
            ConstraintLayout clInstrumentsLayout,
            ConstraintLayout clMusicGenderLayout,
            ConstraintLayout clMusicTypeLayout,
            ConstraintLayout containerBornMusic,
            ConstraintLayout controlShowParam,
            EditText etInputMusicName,
            AiBoxPrinterEditText etScriptContent,
            ImageView icShowHint,
            ImageView imgLoading,
            ImageView imgReturnBack,
            ImageView imgRocketUpdate,
            ImageView imgScrollToBottom,
            ImageView imgStopBorn,
            LinearLayout linearRhythm,
            LinearLayout linearStopBorn,
            LinearLayoutCompat llChoseSex,
            LinearLayout llInstrumentsType,
            LinearLayout llMusicEmotion,
            LinearLayout llMusicRhythm,
            LinearLayout llMusicType,
            RelativeLayout rlLoadMusicStyle,
            RelativeLayout rlMusicNameLayout,
            RelativeLayout rlMusicSongTip,
            NestedScrollView svContent,
            TextView tvBornNum,
            TextView tvInstrumentsType,
            TextView tvMusicEmotion,
            TextView tvMusicEmotionTitle,
            TextView tvMusicGenderTitle,
            TextView tvMusicInstrumentsTitle,
            TextView tvMusicNameSize,
            TextView tvMusicRhythm,
            TextView tvMusicSexMan,
            TextView tvMusicSexRandom,
            TextView tvMusicSexWoman,
            TextView tvMusicType,
            TextView tvMusicTypeTitle,
            TextView tvShowHint,
            TextView tvStopBorn,
            View viewBottomVague,
            View viewTipsNoChangeBar) {
        this.root = root;
        this.aiBoxPoints = aiBoxPoints;
        this.btnGood = btnGood;
        this.btnReport = btnReport;
        this.btnRubbish = btnRubbish;
        this.clBottomSetBar = clBottomSetBar;
        this.clInstrumentsLayout = clInstrumentsLayout;
        this.clMusicGenderLayout = clMusicGenderLayout;
        this.clMusicTypeLayout = clMusicTypeLayout;
        this.containerBornMusic = containerBornMusic;
        this.controlShowParam = controlShowParam;
        this.etInputMusicName = etInputMusicName;
        this.etScriptContent = etScriptContent;
        this.icShowHint = icShowHint;
        this.imgLoading = imgLoading;
        this.imgReturnBack = imgReturnBack;
        this.imgRocketUpdate = imgRocketUpdate;
        this.imgScrollToBottom = imgScrollToBottom;
        this.imgStopBorn = imgStopBorn;
        this.linearRhythm = linearRhythm;
        this.linearStopBorn = linearStopBorn;
        this.llChoseSex = llChoseSex;
        this.llInstrumentsType = llInstrumentsType;
        this.llMusicEmotion = llMusicEmotion;
        this.llMusicRhythm = llMusicRhythm;
        this.llMusicType = llMusicType;
        this.rlLoadMusicStyle = rlLoadMusicStyle;
        this.rlMusicNameLayout = rlMusicNameLayout;
        this.rlMusicSongTip = rlMusicSongTip;
        this.svContent = svContent;
        this.tvBornNum = tvBornNum;
        this.tvInstrumentsType = tvInstrumentsType;
        this.tvMusicEmotion = tvMusicEmotion;
        this.tvMusicEmotionTitle = tvMusicEmotionTitle;
        this.tvMusicGenderTitle = tvMusicGenderTitle;
        this.tvMusicInstrumentsTitle = tvMusicInstrumentsTitle;
        this.tvMusicNameSize = tvMusicNameSize;
        this.tvMusicRhythm = tvMusicRhythm;
        this.tvMusicSexMan = tvMusicSexMan;
        this.tvMusicSexRandom = tvMusicSexRandom;
        this.tvMusicSexWoman = tvMusicSexWoman;
        this.tvMusicType = tvMusicType;
        this.tvMusicTypeTitle = tvMusicTypeTitle;
        this.tvShowHint = tvShowHint;
        this.tvStopBorn = tvStopBorn;
        this.viewBottomVague = viewBottomVague;
        this.viewTipsNoChangeBar = viewTipsNoChangeBar;
        // The aliases read the parameters, not the fields, so they do not depend on the
        // assignments above and could sit anywhere in the constructor. Both still end up holding
        // the same objects as svContent and etScriptContent.
        this.scrollView = svContent;
        this.printView = etScriptContent;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
