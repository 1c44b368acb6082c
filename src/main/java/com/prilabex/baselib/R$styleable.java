/*
 * Maps each custom view's XML attribute set to an int array of attribute resource ids, plus one
 * int constant per attribute giving its position in that array. A view passes the array to
 * Context.obtainStyledAttributes and then reads values from the returned TypedArray using the
 * index constants. Framework attributes appear as raw numeric ids, library attributes come from
 * R.attr, and both kinds can share one view's array. Nothing here holds state: every member is a
 * constant that view constructors only read.
 */
package com.prilabex.baselib;

/**
 * Final, with a private constructor, so it only holds static constants and is never instantiated
 * or subclassed.
 */
public final class R$styleable {
    /**
     * The four numeric framework ids are listed in ascending order ahead of the R.attr ids. That
     * array order, not the order the index names are declared in, decides each index constant
     * below. If the array changed without its constants, TypedArray reads would return another
     * attribute's value.
     */
    public static final int[] AiBaseToolBar = {16842901, 16842903, 16842904, 16843087, R.attr.barBackIconRes, R.attr.barBackType, R.attr.barBgColor, R.attr.barTheme};
    /**
     * Index 3 is the fourth array element, so reading the TypedArray at AiBaseToolBar_android_text
     * gets the toolbar text. textSize at 0 is the first element, which is why the numbers below
     * don't follow declaration order.
     */
    public static final int AiBaseToolBar_android_text = 3;
    public static final int AiBaseToolBar_android_textColor = 2;
    public static final int AiBaseToolBar_android_textSize = 0;
    public static final int AiBaseToolBar_android_textStyle = 1;
    public static final int AiBaseToolBar_barBackIconRes = 4;
    public static final int AiBaseToolBar_barBackType = 5;
    public static final int AiBaseToolBar_barBgColor = 6;
    public static final int AiBaseToolBar_barTheme = 7;
    /**
     * Five framework ids come first and then two library attributes, so pointsCount and
     * pointsIconSize land at 5 and 6, after every framework entry.
     */
    public static final int[] AiBornTextView = {16842766, 16842901, 16842904, 16842964, 16843087, R.attr.pointsCount, R.attr.pointsIconSize};
    public static final int AiBornTextView_android_background = 3;
    public static final int AiBornTextView_android_enabled = 0;
    public static final int AiBornTextView_android_text = 4;
    public static final int AiBornTextView_android_textColor = 2;
    public static final int AiBornTextView_android_textSize = 1;
    public static final int AiBornTextView_pointsCount = 5;
    public static final int AiBornTextView_pointsIconSize = 6;
    /**
     * A one-element array, so its only index constant is 0 and a TypedArray obtained with it has
     * length 1.
     */
    public static final int[] AiBoxBornClickView = {16843087};
    public static final int AiBoxBornClickView_android_text = 0;
    public static final int[] AiBoxCaptionView = {16842901, 16842904, 16843087};
    public static final int AiBoxCaptionView_android_text = 2;
    public static final int AiBoxCaptionView_android_textColor = 1;
    public static final int AiBoxCaptionView_android_textSize = 0;
    /**
     * Lists layout width and height as styleable entries at indices 0 and 1, next to tint at 2.
     * The view can therefore read its declared dimensions from its own TypedArray.
     */
    public static final int[] AiBoxCircleBallLoadWidget = {16842996, 16842997, 16843041};
    public static final int AiBoxCircleBallLoadWidget_android_layout_height = 1;
    public static final int AiBoxCircleBallLoadWidget_android_layout_width = 0;
    public static final int AiBoxCircleBallLoadWidget_android_tint = 2;
    /**
     * Holds only library attributes, so the indices follow the array directly, from
     * allCornerRadius at 0 to topRightRadius at 5.
     */
    public static final int[] AiBoxClipCornerImageView = {R.attr.allCornerRadius, R.attr.bottomLeftRadius, R.attr.bottomRightRadius, R.attr.isClipImage, R.attr.topLeftRadius, R.attr.topRightRadius};
    public static final int AiBoxClipCornerImageView_allCornerRadius = 0;
    public static final int AiBoxClipCornerImageView_bottomLeftRadius = 1;
    public static final int AiBoxClipCornerImageView_bottomRightRadius = 2;
    public static final int AiBoxClipCornerImageView_isClipImage = 3;
    public static final int AiBoxClipCornerImageView_topLeftRadius = 4;
    public static final int AiBoxClipCornerImageView_topRightRadius = 5;
    /**
     * The largest set here, with twelve entries. The five framework ids take indices 0 to 4 and
     * the seven library attributes take 5 to 11, so reading seekBarIconSize uses index 11.
     */
    public static final int[] AiBoxContentSeekBar = {16842901, 16843699, 16843700, 16844093, 16844094, R.attr.defaultProgressContent, R.attr.maxContent, R.attr.maxProgressContent, R.attr.minContent, R.attr.minProgressContent, R.attr.seekBarIconColor, R.attr.seekBarIconSize};
    public static final int AiBoxContentSeekBar_android_paddingEnd = 2;
    public static final int AiBoxContentSeekBar_android_paddingHorizontal = 3;
    public static final int AiBoxContentSeekBar_android_paddingStart = 1;
    public static final int AiBoxContentSeekBar_android_paddingVertical = 4;
    public static final int AiBoxContentSeekBar_android_textSize = 0;
    public static final int AiBoxContentSeekBar_defaultProgressContent = 5;
    public static final int AiBoxContentSeekBar_maxContent = 6;
    public static final int AiBoxContentSeekBar_maxProgressContent = 7;
    public static final int AiBoxContentSeekBar_minContent = 8;
    public static final int AiBoxContentSeekBar_minProgressContent = 9;
    public static final int AiBoxContentSeekBar_seekBarIconColor = 10;
    public static final int AiBoxContentSeekBar_seekBarIconSize = 11;
    /**
     * Lottie height and width are library attributes at 1 and 2, after the framework text size at
     * 0.
     */
    public static final int[] AiBoxDownloadFailedView = {16842901, R.attr.lottieHeight, R.attr.lottieWidth};
    public static final int AiBoxDownloadFailedView_android_textSize = 0;
    public static final int AiBoxDownloadFailedView_lottieHeight = 1;
    public static final int AiBoxDownloadFailedView_lottieWidth = 2;
    /**
     * A single library attribute at index 0.
     */
    public static final int[] AiBoxFuncTestVideoUploadView = {R.attr.uploadTag};
    public static final int AiBoxFuncTestVideoUploadView_uploadTag = 0;
    /**
     * Shares pointsCount and pointsIconSize with AiBornTextView, but pointsCount sits at 4 here
     * instead of 5 because each array is indexed on its own. Index constants from one view's set
     * must never be used with another view's TypedArray.
     */
    public static final int[] AiBoxPointsView = {16842901, 16842904, 16843105, 16843108, R.attr.pointsCount, R.attr.pointsIconRes, R.attr.pointsIconSize, R.attr.pointsLoadColor};
    public static final int AiBoxPointsView_android_shadowColor = 2;
    public static final int AiBoxPointsView_android_shadowRadius = 3;
    public static final int AiBoxPointsView_android_textColor = 1;
    public static final int AiBoxPointsView_android_textSize = 0;
    public static final int AiBoxPointsView_pointsCount = 4;
    public static final int AiBoxPointsView_pointsIconRes = 5;
    public static final int AiBoxPointsView_pointsIconSize = 6;
    public static final int AiBoxPointsView_pointsLoadColor = 7;
    /**
     * The two print timing attributes follow the three framework entries, at 3 and 4.
     */
    public static final int[] AiBoxPrinterEditText = {16842901, 16842903, 16843087, R.attr.printTimeInterval, R.attr.printTotalTime};
    public static final int AiBoxPrinterEditText_android_text = 2;
    public static final int AiBoxPrinterEditText_android_textSize = 0;
    public static final int AiBoxPrinterEditText_android_textStyle = 1;
    public static final int AiBoxPrinterEditText_printTimeInterval = 3;
    public static final int AiBoxPrinterEditText_printTotalTime = 4;
    /**
     * Unlike AiBoxContentSeekBar, this set has no text size, so every shared entry moves down one
     * place. For example, paddingStart goes from 1 to 0 and defaultProgressContent from 5 to 4.
     */
    public static final int[] AiBoxProgressSeekBar = {16843699, 16843700, 16844093, 16844094, R.attr.defaultProgressContent, R.attr.maxProgressContent, R.attr.minProgressContent, R.attr.seekBarContent};
    public static final int AiBoxProgressSeekBar_android_paddingEnd = 1;
    public static final int AiBoxProgressSeekBar_android_paddingHorizontal = 2;
    public static final int AiBoxProgressSeekBar_android_paddingStart = 0;
    public static final int AiBoxProgressSeekBar_android_paddingVertical = 3;
    public static final int AiBoxProgressSeekBar_defaultProgressContent = 4;
    public static final int AiBoxProgressSeekBar_maxProgressContent = 5;
    public static final int AiBoxProgressSeekBar_minProgressContent = 6;
    public static final int AiBoxProgressSeekBar_seekBarContent = 7;
    /**
     * Width and height take indices 0 and 1, followed by the smear color and size at 2 and 3.
     */
    public static final int[] AiBoxSmearImageView = {16842996, 16842997, R.attr.smearColor, R.attr.smearSize};
    public static final int AiBoxSmearImageView_android_layout_height = 1;
    public static final int AiBoxSmearImageView_android_layout_width = 0;
    public static final int AiBoxSmearImageView_smearColor = 2;
    public static final int AiBoxSmearImageView_smearSize = 3;
    /**
     * Two library attributes, indexed in array order.
     */
    public static final int[] AiBoxTopBarView = {R.attr.historyToolVisible, R.attr.pageTitle};
    public static final int AiBoxTopBarView_historyToolVisible = 0;
    public static final int AiBoxTopBarView_pageTitle = 1;
    /**
     * Nine entries: the text size and color take 0 and 1, the top and bottom paddings 2 and 3, and
     * the five seek bar attributes 4 to 8.
     */
    public static final int[] AiBoxVideoSeekBar = {16842901, 16842904, 16842967, 16842969, R.attr.seekBarBackgroundColor, R.attr.seekBarHeight, R.attr.seekBarIconColor, R.attr.seekBarIconSize, R.attr.seekBarProgressColor};
    public static final int AiBoxVideoSeekBar_android_paddingBottom = 3;
    public static final int AiBoxVideoSeekBar_android_paddingTop = 2;
    public static final int AiBoxVideoSeekBar_android_textColor = 1;
    public static final int AiBoxVideoSeekBar_android_textSize = 0;
    public static final int AiBoxVideoSeekBar_seekBarBackgroundColor = 4;
    public static final int AiBoxVideoSeekBar_seekBarHeight = 5;
    public static final int AiBoxVideoSeekBar_seekBarIconColor = 6;
    public static final int AiBoxVideoSeekBar_seekBarIconSize = 7;
    public static final int AiBoxVideoSeekBar_seekBarProgressColor = 8;
    /**
     * A library-only pair, with barMarginBottom at 0 and barSize at 1.
     */
    public static final int[] AiComparisonImageView = {R.attr.barMarginBottom, R.attr.barSize};
    public static final int AiComparisonImageView_barMarginBottom = 0;
    public static final int AiComparisonImageView_barSize = 1;
    /**
     * Ten library attributes sharing the ci_ prefix, indexed 0 to 9 in the same order as the
     * array.
     */
    public static final int[] BaseCircleIndicator = {R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable, R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin, R.attr.ci_orientation, R.attr.ci_select_width, R.attr.ci_width};
    public static final int BaseCircleIndicator_ci_animator = 0;
    public static final int BaseCircleIndicator_ci_animator_reverse = 1;
    public static final int BaseCircleIndicator_ci_drawable = 2;
    public static final int BaseCircleIndicator_ci_drawable_unselected = 3;
    public static final int BaseCircleIndicator_ci_gravity = 4;
    public static final int BaseCircleIndicator_ci_height = 5;
    public static final int BaseCircleIndicator_ci_margin = 6;
    public static final int BaseCircleIndicator_ci_orientation = 7;
    public static final int BaseCircleIndicator_ci_select_width = 8;
    public static final int BaseCircleIndicator_ci_width = 9;
    /**
     * The recording background and its tint at 0 and 1.
     */
    public static final int[] DeepAiHelperInputView = {R.attr.recordBg, R.attr.recordBgTint};
    public static final int DeepAiHelperInputView_recordBg = 0;
    public static final int DeepAiHelperInputView_recordBgTint = 1;
    /**
     * The framework status bar color comes first at 0, ahead of the library flag at 1.
     */
    public static final int[] DeepStoryStatusBarView = {16843857, R.attr.isItemDark};
    public static final int DeepStoryStatusBarView_android_statusBarColor = 0;
    public static final int DeepStoryStatusBarView_isItemDark = 1;
    /**
     * The audio type and color theme at 0 and 1.
     */
    public static final int[] InterpreterItemPlayAudioWidget = {R.attr.audioType, R.attr.colorTheme};
    public static final int InterpreterItemPlayAudioWidget_audioType = 0;
    public static final int InterpreterItemPlayAudioWidget_colorTheme = 1;
    /**
     * A single library attribute at 0.
     */
    public static final int[] InterpreterTopToolBar = {R.attr.colorStyle};
    public static final int InterpreterTopToolBar_colorStyle = 0;
    /**
     * The only entry is maxHeight, at index 0.
     */
    public static final int[] MaxHeightScrollView = {R.attr.maxHeight};
    public static final int MaxHeightScrollView_maxHeight = 0;
    /**
     * Seven attributes indexed 0 to 6 in array order.
     */
    public static final int[] OverScrollRecyclerView = {R.attr.bounceBackDuration, R.attr.enableEdgeGlow, R.attr.enableScaleEffect, R.attr.enableTranslationEffect, R.attr.maxOverScroll, R.attr.overScrollDamping, R.attr.overshootTension};
    public static final int OverScrollRecyclerView_bounceBackDuration = 0;
    public static final int OverScrollRecyclerView_enableEdgeGlow = 1;
    public static final int OverScrollRecyclerView_enableScaleEffect = 2;
    public static final int OverScrollRecyclerView_enableTranslationEffect = 3;
    public static final int OverScrollRecyclerView_maxOverScroll = 4;
    public static final int OverScrollRecyclerView_overScrollDamping = 5;
    public static final int OverScrollRecyclerView_overshootTension = 6;
    /**
     * Has the same index layout as TagCloudView, with eight slots in matching order. The attribute
     * ids differ, though, so each view must pass its own array to obtainStyledAttributes.
     */
    public static final int[] SoulPlanetsView = {R.attr.autoSoulScrollMode, R.attr.darkSoulColor, R.attr.lightSoulColor, R.attr.manualSoulScroll, R.attr.radiusSoulPercent, R.attr.scrollSoulSpeed, R.attr.startSoulAngleX, R.attr.startSoulAngleY};
    public static final int SoulPlanetsView_autoSoulScrollMode = 0;
    public static final int SoulPlanetsView_darkSoulColor = 1;
    public static final int SoulPlanetsView_lightSoulColor = 2;
    public static final int SoulPlanetsView_manualSoulScroll = 3;
    public static final int SoulPlanetsView_radiusSoulPercent = 4;
    public static final int SoulPlanetsView_scrollSoulSpeed = 5;
    public static final int SoulPlanetsView_startSoulAngleX = 6;
    public static final int SoulPlanetsView_startSoulAngleY = 7;
    /**
     * The counterpart of SoulPlanetsView. For example, scrollSpeed at 5 lines up with
     * scrollSoulSpeed at 5 there.
     */
    public static final int[] TagCloudView = {R.attr.autoScrollMode, R.attr.darkColor, R.attr.lightColor, R.attr.manualScroll, R.attr.radiusPercent, R.attr.scrollSpeed, R.attr.startAngleX, R.attr.startAngleY};
    public static final int TagCloudView_autoScrollMode = 0;
    public static final int TagCloudView_darkColor = 1;
    public static final int TagCloudView_lightColor = 2;
    public static final int TagCloudView_manualScroll = 3;
    public static final int TagCloudView_radiusPercent = 4;
    public static final int TagCloudView_scrollSpeed = 5;
    public static final int TagCloudView_startAngleX = 6;
    public static final int TagCloudView_startAngleY = 7;

    /**
     * Private so that no instance is ever created.
     */
    private R$styleable() {
    }
}
