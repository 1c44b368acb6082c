/*
 * Shows a popup where the user picks a caption style, text size and vertical position, previews
 * them live on captionView, and saves them into one of two stored records chosen by isTrailer.
 * onViewCreated binds the views, makes both seek bars update the preview (and save at once in
 * trailer mode), and fills the style list from CaptionStyle.captionStyleList. restoreLastSettings
 * copies a saved record back into the fields, seek bars, preview and list, so it needs
 * onViewCreated to have run and isTrailer to be set first. Confirming writes the current choices
 * back, hands a text summary to styleCallback and closes.
 */
package com.prilabex.deepstorypostai.pop;

import utils.ListUtils;
import android.animation.Animator;
import utils.ListUtils;
import android.content.Context;
import utils.ListUtils;
import android.graphics.Color;
import utils.ListUtils;
import android.text.TextUtils;
import utils.ListUtils;
import android.view.View;
import utils.ListUtils;
import android.view.ViewGroup;
import utils.ListUtils;
import android.widget.FrameLayout;
import utils.ListUtils;
import android.widget.ImageView;
import utils.ListUtils;
import android.widget.TextView;

import utils.ListUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import utils.ListUtils;
import androidx.recyclerview.widget.RecyclerView;

import utils.ListUtils;
import app.activity.AppBootstrap;
import utils.ListUtils;
import app.anim.base.TextCallback;
import utils.ListUtils;
import app.base.BaseViewHolder;
import utils.ListUtils;
import app.callbacks.FragmentHelper;
import utils.ListUtils;
import app.user.JsonParser;

import utils.ListUtils;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import utils.ListUtils;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import utils.ListUtils;
import com.prilabex.baselib.mgr.UserManage;
import utils.ListUtils;
import com.prilabex.baselib.utils.AppPrefs;
import utils.ListUtils;
import com.prilabex.baselib.widgets.AiBoxCaptionConfigView;
import utils.ListUtils;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;
import utils.ListUtils;
import com.prilabex.deepstorypostai.R;
import utils.ListUtils;
import com.prilabex.deepstorypostai.adapters.PptStyleTagAdapter;

import utils.ListUtils;
import anim.AnimatorBuilder;
import anim.AnimationType;
import utils.ListUtils;
import sytevo.CaptionStyle;

import utils.ListUtils;
import java.util.List;
import utils.ListUtils;
import java.util.Locale;

import utils.ListUtils;
import razerdp.basepopup.BasePopupWindow;

public class PopCaptionConfig extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.OnItemLongClickListener {

    /**
     * Picks the storage used throughout this class: true reads and writes the trailer record
     * through UserManage, false the last video task JSON string through AppPrefs. Set it before
     * restoreLastSettings or a confirm tap.
     */
    public boolean isTrailer;
    public RecyclerView styleList;//样式列表
    public PptStyleTagAdapter<CaptionStyle> styleAdapter;//样式适配器
    public AiBoxContentSeekBar positionSeekBar;//位置

    /**
     * Rounded value of sizeSeekBar; stays 18 until the slider moves or a saved record is restored.
     */
    public int captionSize = 18;//字号，默认18
    /**
     * Truncated value of positionSeekBar, starting at 0; getCaptionSummary turns it into a
     * position label using the thresholds 5, 50 and 100.
     */
    public int captionPosition;//位置
    public AiBoxContentSeekBar sizeSeekBar;//字号

    /**
     * Receives the caption summary on confirm; while it is null the confirm button does nothing,
     * not even dismiss.
     */
    public TextCallback styleCallback;
    public TextView confirmButton;//完成
    public ImageView closeButton;//关闭
    public AiBoxCaptionConfigView captionView;

    /**
     * Outside taps and the back key are both disabled, so the popup stays open until dismiss is
     * called, as the close and confirm buttons do.
     */
    public PopCaptionConfig(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        this.setBackPressEnable(false);
        this.setBackgroundColor(context.getColor(R.color.color_trans_50));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_caption_config);
    }

    @Override
    public final void onViewCreated(View contentView) {
        ConstraintLayout topLayout = contentView.findViewById(R.id.cl_top_layout);
        closeButton = contentView.findViewById(R.id.iv_close);
        TextView captionCaption = contentView.findViewById(R.id.tv_caption);
        FrameLayout captionLayout = contentView.findViewById(R.id.fl_caption);
        captionView = contentView.findViewById(R.id.cv_caption);
        styleList = contentView.findViewById(R.id.rv_style_list);
        positionSeekBar = contentView.findViewById(R.id.sb_position);
        sizeSeekBar = contentView.findViewById(R.id.aicSeekBarSizeProgress);
        confirmButton = contentView.findViewById(R.id.tv_confirm);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        positionSeekBar.setOnSeekBarProgressCallback(new AiBoxContentSeekBar.OnSeekBarProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // The float is truncated for the field (49.9 becomes 49) while the preview gets
                // the unrounded value; in trailer mode each move rereads, updates and resaves the
                // trailer record immediately.
                captionPosition = (int) progress;
                int p = captionPosition;
                captionView.setCaptionLocationRatio(progress);
                //预告片模式下记录改变的值
                if (isTrailer) {
                    LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                    lastSet.setSubtitlePosition(captionPosition);
                    UserManage.saveLastTrailerSet(lastSet);
                }
            }
        });

        sizeSeekBar.setOnSeekBarProgressCallback(new AiBoxContentSeekBar.OnSeekBarProgressCallback() {
            @Override
            public void onProgressChanged(float progress) {
                // Rounds to the nearest integer, so 17.5 becomes 18, unlike the position slider,
                // which truncates.
                captionSize = Math.round(progress);
                captionView.setCaptionTextSize(captionSize);
                //预告片模式下记录改变的值
                if (isTrailer) {
                    LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                    lastSet.setSubtitleSize(captionSize);
                    UserManage.saveLastTrailerSet(lastSet);
                }
            }
        });

        // Items come from the shared static CaptionStyle.captionStyleList; a long press, handled
        // in onItemLongClick, is what changes the selected style.
        styleAdapter = new PptStyleTagAdapter(AppBootstrap.getCurrentActivity(), 0);
        List<CaptionStyle> captionStyleList = CaptionStyle.captionStyleList;
        styleAdapter.replaceItems(captionStyleList);
        styleAdapter.onItemLongClickListener = this;
        ListUtils.setupRecyclerView(0, styleList);
        styleList.setAdapter(styleAdapter);
    }

    /**
     * Indexes items with the adapter's selectedIndex, so List.get throws if the list is empty or
     * the index is out of range.
     */
    public final CaptionStyle getCurrentStyle() {
        return styleAdapter.items.get(styleAdapter.selectedIndex);
    }

    /**
     * Both branches return silently when nothing is stored or the stored captionStyleId is 0,
     * leaving the current field values in place. Otherwise they push position and size into the
     * preview and both seek bars, recolour the preview with the style found by id, and scroll the
     * list to the adapter's selectedIndex. The trailer branch checks the raw last_trailer_set
     * preference before loading the record through UserManage.
     */
    public final void restoreLastSettings() {
        if (isTrailer) {
            //先获取数据
            String lastSetStr = AppPrefs.getPreferences().getString("last_trailer_set", "");
            if (TextUtils.isEmpty(lastSetStr)) {
                return;
            }
            LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
            if (lastSet.captionStyleId == 0) {
                return;
            }
            captionPosition = lastSet.getSubtitlePosition();
            captionSize = lastSet.getSubtitleSize();
            int styleId = lastSet.captionStyleId;
            captionView.setCaptionLocationRatio(captionPosition);
            captionView.setCaptionTextSize(captionSize);
            positionSeekBar.progress = (captionPosition);
            positionSeekBar.updateProgress();
            sizeSeekBar.progress = (captionSize);
            sizeSeekBar.updateProgress();
            applyCaptionColors(styleAdapter.findStyleById(styleId));
            styleList.scrollToPosition(styleAdapter.selectedIndex);
            lastSet.toJavaString();
        } else {
            //先获取数据
            String lastSetStr = AppPrefs.getRecordLastVideoTaskSet();
            if (TextUtils.isEmpty(lastSetStr)) {
                return;
            }
            // The video record exists only as the JSON string from
            // AppPrefs.getRecordLastVideoTaskSet, so it is parsed here rather than fetched as an
            // object.
            LastVideoSetEntity lastSet = new JsonParser().fromJson(LastVideoSetEntity.class, lastSetStr);
            if (lastSet.captionStyleId == 0) {
                return;
            }
            captionPosition = lastSet.getSubtitlePosition();
            captionSize = lastSet.getSubtitleSize();
            int styleId = lastSet.captionStyleId;
            captionView.setCaptionLocationRatio(captionPosition);
            captionView.setCaptionTextSize(captionSize);
            positionSeekBar.progress = (captionPosition);
            positionSeekBar.updateProgress();
            sizeSeekBar.progress = (captionSize);
            sizeSeekBar.updateProgress();
            applyCaptionColors(styleAdapter.findStyleById(styleId));
            styleList.scrollToPosition(styleAdapter.selectedIndex);
        }
    }

    /**
     * Selects the long-pressed position and recolours the preview; size and position stay as they
     * are. The data object is cast to CaptionStyle, matching the adapter's item type.
     */
    @Override
    public final void onItemLongClick(BaseViewHolder holder, Object data, int position) {
        CaptionStyle pptStyle = (CaptionStyle) data;
        styleAdapter.setSelectedIndex(position);
        applyCaptionColors(pptStyle);
    }

    /**
     * NO_CAPTION is matched by reference and drawn with transparent inner and outer colours; every
     * other style has its innerColor and outColor strings parsed by Color.parseColor, which throws
     * IllegalArgumentException on an unparseable string.
     */
    public final void applyCaptionColors(CaptionStyle style) {
        if (style == CaptionStyle.NO_CAPTION) {
            Context context = AppBootstrap.getCurrentActivity();
            captionView.setTextInnerColor(context.getColor(R.color.transparent));
            captionView.setTextOutColor(context.getColor(R.color.transparent));
        } else {
            captionView.setTextInnerColor(Color.parseColor(style.innerColor));
            captionView.setTextOutColor(Color.parseColor(style.outColor));
        }
    }

    /**
     * Close only dismisses and stores nothing itself. Confirm builds the summary, copies the
     * current style id, colours, summary, position and size into the record chosen by isTrailer,
     * saves it, then calls styleCallback.onText before dismissing.
     */
    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            if (styleCallback == null) return;
            String captionInfo = getCaptionSummary();
            if (isTrailer) {
                LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                lastSet.captionStyleId = (getCurrentStyle().styleId);
                lastSet.fontColor = (getCurrentStyle().innerColor);
                lastSet.borderColor = (getCurrentStyle().outColor);
                lastSet.captionConfigContent = (captionInfo);
                lastSet.setSubtitlePosition(captionPosition);
                lastSet.setSubtitleSize(captionSize);
                UserManage.saveLastTrailerSet(lastSet);
                new JsonParser().toJson(lastSet);
            } else {
                String lastSetStr = AppPrefs.getRecordLastVideoTaskSet();
                // Without an existing video record nothing is stored, but the callback and dismiss
                // below still run.
                if (TextUtils.isEmpty(lastSetStr)) {
                    //不作处理
                } else {
                    JsonParser jsonParser = new JsonParser();
                    LastVideoSetEntity lastSet = jsonParser.fromJson(LastVideoSetEntity.class, lastSetStr);
                    lastSet.captionStyleId = (getCurrentStyle().styleId);
                    lastSet.fontColor = (getCurrentStyle().innerColor);
                    lastSet.borderColor = (getCurrentStyle().outColor);
                    lastSet.captionConfigContent = (captionInfo);
                    lastSet.setSubtitlePosition(captionPosition);
                    lastSet.setSubtitleSize(captionSize);
                    String string = jsonParser.toJson(lastSet);
                    //保存本地
                    AppPrefs.setRecordLastVideoTaskSet(string);
                }
            }

            styleCallback.onText(captionInfo);
            dismiss();
        }
    }

    /**
     * NO_CAPTION yields only the style name. Other styles yield name/size号字/position, where
     * captionPosition below 5 is bottom, 5 to 49 lower middle, exactly 50 middle, 51 to 99 upper
     * middle and 100 or more top; for example style A, size 18 and position 30 give A/18号字/中部靠下.
     */
    public final String getCaptionSummary() {
        String styleName = styleAdapter.items.get(styleAdapter.selectedIndex).styleName;
        if (getCurrentStyle() == CaptionStyle.NO_CAPTION) {
            return styleName;
        } else {
            String position;
            if (captionPosition < 5) {
                position = "底部";
            } else if (captionPosition < 50) {
                position = "中部靠下";
            } else if (captionPosition == 50) {
                position = "中部";
            } else if (captionPosition < 100) {
                position = "中部靠上";
            } else {
                position = "顶部";
            }
            return String.format(Locale.CHINA, "%s/%s号字/%s", styleName, captionSize, position);
        }
    }

    /**
     * Both animators come from AnimatorBuilder, set to SHOW here and to DISMISS in
     * onCreateDismissAnimator.
     */
    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }


    /**
     * Fits the preview into a container of dp_304 by dp_252 for the given ratioType: 5, 1 and 3
     * derive the width from the container height (3:4, 9:16, 1:1) and leave the height -1, which
     * is LayoutParams.MATCH_PARENT; 2 and every other value derive the height from the width
     * (16:9, otherwise 4:3) and set the width -1. The square and landscape cases also use the
     * longer sample text.
     */
    public final void updateCaptionLayout(int ratioType) {
        int width = (int) AppBootstrap.getCurrentActivity().getResources().getDimension(R.dimen.dp_304);
        int height = (int) AppBootstrap.getCurrentActivity().getResources().getDimension(R.dimen.dp_252);
        String tips = String.format(Locale.CHINA, "字幕配置容器的宽高 width = %s, height = %s", width, height);

        String text = "字幕样例";
        int backId;
        int captionWidth;
        int captionHeight = -1;

        if (ratioType == 5) {
            backId = R.drawable.icon_caption_back_3_4;
            captionWidth = height / 4 * 3;
        } else if (ratioType == 1) {
            backId = R.drawable.icon_caption_back_9_16;
            // Integer division runs before the multiply, so a height of 252 px gives 252/16 = 15,
            // times 9 = 135, not 141.75.
            captionWidth = height / 16 * 9;
        } else if (ratioType == 3) {
            backId = R.drawable.icon_caption_back_1_1;
            captionWidth = height;
            text = "这里是字幕样例";
        } else if (ratioType == 2) {
            backId = R.drawable.icon_caption_back_16_9;
            captionHeight = width / 16 * 9;
            captionWidth = -1;
            text = "这里是字幕样例";
        } else {
            backId = R.drawable.icon_caption_back_4_3;
            captionHeight = width / 4 * 3;
            captionWidth = -1;
            text = "这里是字幕样例";
        }
        //更换图片
        captionView.setCaptionBack(backId);
        //更换文字
        captionView.setCaptionText(text);
        //更换大小
        ViewGroup.LayoutParams captionParams = captionView.getLayoutParams();
        captionParams.width = captionWidth;
        captionParams.height = captionHeight;
    }

}
